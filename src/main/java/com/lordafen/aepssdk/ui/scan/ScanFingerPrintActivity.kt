/*
 * onCreate launches the RD service capture, onCapture parses the PID_DATA it returns and either
 * cancels or calls send, and send posts the transaction with Volley. On a reply the parsed
 * TransactionResponse is stored in the SdkStore session before the screen finishes; cancel is the
 * one exit for every failure.
 */
package com.lordafen.aepssdk.ui.scan

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import capture.FormCaptureRequest
import capture.XmlSplitter
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.TransactionResponse
import org.json.JSONObject
import rdservice.IntentActions
import store.SdkStore
import util.IntentExtras

/**
 * Captures the customer's fingerprint through the RD service and sends the AEPS transaction that
 * the transaction screen described in its extras. The reply goes back through the SDK session
 * (RESULT_OK); a failed capture or request goes back as RESULT_CANCELED with its message.
 */
class ScanFingerPrintActivity : AppCompatActivity() {
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts.
     */
    private val captureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCapture(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_fingerprint)
        captureLauncher.launch(Intent(IntentActions.pidOptionsAction()).putExtra("PID_OPTIONS", FormCaptureRequest().formCaptureRequestXML()))
    }

    private fun onCapture(result: ActivityResult) {
        val pidData = result.data?.getStringExtra("PID_DATA")
        val capture = XmlSplitter().parseCaptureResponse(pidData)
        when {
            // A non-OK result, or a reply that is not a PidData document, uses the generic capture
            // message; only a parsed capture is checked for its error code.
            result.resultCode != RESULT_OK || capture == null -> cancel(getString(R.string.capture_cancelled))
            // Any code other than "0" is a device error, and its errInfo is passed back as the
            // message.
            capture.errCode != "0" -> cancel(capture.errInfo)
            else -> send(capture.apply { raw = XmlSplitter.extractRaw(pidData) })
        }
    }

    private fun send(capture: CaptureResponse) {
        val configuration = SdkStore.getInstance().getConfiguration()
        val bank = Gson().fromJson(intent.getStringExtra(IntentExtras.Keys.bankKey()), Bank::class.java)
        // The provider enum name in lower case is the type, e.g. FINGPAY gives type=fingpay;
        // sp_key is the transaction type extra.
        val url = "https://${configuration.sslPinningConfiguration?.domain}/ws/mobile/v5/aeps?format=json" +
            "&type=${configuration.provider.name.lowercase()}&sp_key=${intent.getStringExtra(IntentExtras.Keys.transactionTypeKey())}"
        val body = JSONObject().apply {
            put("apiToken", configuration.retailerDetail?.apiToken)
            put("request", JSONObject().apply {
                // Sent as 1 when the extra is absent.
                put("transactioncode", intent.getIntExtra(IntentExtras.Keys.transactionCodeKey(), 1))
                put("bank", bank.bank_name)
                put("aadhaar", intent.getStringExtra(IntentExtras.Keys.aadharKey()))
                put("mobile", intent.getStringExtra(IntentExtras.Keys.mobileKey()))
                put("amount", intent.getStringExtra(IntentExtras.Keys.amountKey()))
                put("device", intent.getStringExtra(IntentExtras.Keys.deviceKey()))
                // The PidData element cut out by extractRaw, not the whole string the RD service
                // returned.
                put("raw", capture.raw)
            })
        }
        val queue = Volley.newRequestQueue(this)
        val request = JsonObjectRequest(Request.Method.POST, url, body, { reply ->
            queue.stop()
            // The caller reads the reply from the session, since RESULT_OK carries no data intent.
            SdkStore.getInstance().session().setLastResponse(Gson().fromJson(reply.toString(), TransactionResponse::class.java))
            setResult(RESULT_OK)
            finish()
        }, { error -> queue.stop(); cancel(error.message ?: getString(R.string.error_message)) })
        // A 30000 ms timeout with zero retries, so Volley sends the POST once and a slow reply
        // fails rather than being resent.
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        queue.add(request)
    }

    private fun cancel(message: String) {
        setResult(RESULT_CANCELED, Intent().putExtra(IntentExtras.Keys.resultKey(), message))
        finish()
    }
}
