/*
 * Runs a fingerprint authentication screen: the user picks an auth type with radio buttons and a
 * biometric device from a list read from the device.json asset. Picking a device checks that the
 * matching RD service app is installed, opening its store page if it is not, then sends an RD
 * service query. That reply starts a second capture intent that carries device-specific PidOptions
 * XML. Once the captured PID data has a session key, HMAC and data, it is posted with Volley to
 * the configured domain, and the reply or error appears in a dialog whose OK button finishes the
 * activity.
 */
package com.lordafen.aepssdk.ui.authenticate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.Device
import com.lordafen.aepssdk.data.DeviceInfo
import com.lordafen.aepssdk.data.Provider
import com.lordafen.aepssdk.ui.action.ActionDialogFragment
import com.lordafen.aepssdk.util.config.AepsConfiguration
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import store.SdkStore
import capture.FormCaptureRequest
import capture.XmlSplitter
import rdservice.IntentActions
import java.io.IOException

class AuthenticateActivity : AppCompatActivity(), DeviceAdapter.DeviceSelectionListener {

    /**
     * Read from SdkStore in onCreate; sendAuthRequest uses its provider, domain and retailer
     * token, so it must be set before any request is sent.
     */
    lateinit var aepsConfiguration: AepsConfiguration
    /**
     * Anchor for every Snackbar on this screen; assigned in onCreate from R.id.parent.
     */
    lateinit var rootLayout: ConstraintLayout
    /**
     * Filled from the DEVICE_INFO extra once the RD service reply passes its checks.
     */
    lateinit var deviceInfo: DeviceInfo
    /**
     * Set by onDeviceSelected and compared with the device string resources to pick both the RD
     * app package and the PidOptions XML.
     */
    var deviceName: String = ""
    /**
     * Sent as sp_key in the request URL; starts as WAP and is changed here only by
     * onRadioButtonClicked, to WAP or WAPY.
     */
    var authType: String = "WAP"
    /**
     * Both launchers are registered as property initializers, so registration happens during
     * construction, before the activity is started, as the Activity Result API requires; each
     * callback passes this to a companion handler.
     */
    val rdServiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onRdServiceResult(this, result) }
    val pidCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onPidDataResult(this, result) }

    companion object {
        fun launch(context: Context) {
            // Starts the screen with an explicit component plus a fixed action string.
            context.startActivity(Intent(context, AuthenticateActivity::class.java).setAction("com.clareinfo.android.sdk.aeps.authenticate"))
        }

        /**
         * Handles the RD service query reply; a result code other than RESULT_OK does nothing. The
         * checks run in order: DNC, then DNR, then RD_SERVICE_INFO, then DEVICE_INFO, and the
         * first that fails shows its Snackbar. For DNC and DNR only the presence of the extra
         * matters, not its content.
         */
        private fun onRdServiceResult(activity: AuthenticateActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val resultData = result.data
                val deviceNotConnected = resultData?.getStringExtra("DNC")
                val deviceNotRegistered = resultData?.getStringExtra("DNR")
                val deviceInfo = resultData?.getStringExtra("DEVICE_INFO")
                val rdServiceInfo = resultData?.getStringExtra("RD_SERVICE_INFO")
                if (deviceNotConnected != null) {
                    Snackbar.make(activity.rootLayout, "Device not connected", Snackbar.LENGTH_LONG).show()
                } else if (deviceNotRegistered != null) {
                    Snackbar.make(activity.rootLayout, "Device not registered", Snackbar.LENGTH_LONG).show()
                } else {
                    if (rdServiceInfo != null && rdServiceInfo.isNotEmpty()) {
                        val rdServiceInfoData = XmlSplitter().parseRdServiceInfo(rdServiceInfo)
                        if (rdServiceInfoData != null) {
                            if (activity.isValidString(deviceInfo)) {
                                activity.deviceInfo = XmlSplitter().splitDeviceInfo(deviceInfo)
                                val pidOptions = FormCaptureRequest().apply {
                                    fCount = "1"
                                    iCount = "0"
                                    pCount = "0"
                                    posh = "1"
                                    timeout = "15000"
                                    wadh = ""
                                    env = "P"
                                }.run {
                                    // The request object's own XML is the fallback; a recognized
                                    // device name replaces it with a fixed string for that vendor,
                                    // so a Mantra device gets fCount 1, timeout 15000 and posh
                                    // UNKNOWN whatever the fields set above hold.
                                    var pidOptions = formCaptureRequestXML()
                                    val deviceName = activity.deviceName
                                    if (deviceName == activity.getString(R.string.mantra_device)) {
                                        // fType is built by concatenating the number 1, giving
                                        // fType="1" in the XML.
                                        pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"" + 1 + "\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>"
                                    } else if (deviceName == activity.getString(R.string.scl_device)) {
                                        this.posh = "UNKNOWN"
                                        pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"" + 1 + "\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>"
                                    } else if (deviceName == activity.getString(R.string.evolute_device)) {
                                        pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"" + 1 + "\" iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><Demo></Demo><CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts></PidOptions>"
                                    } else if (deviceName == activity.getString(R.string.precision_device)) {
                                        pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"" + 1 + "\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>"
                                    } else if (deviceName == activity.getString(R.string.secugen_device)) {
                                        pidOptions = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"" + 1 + "\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  /></PidOptions>"
                                    } else if (deviceName == activity.getString(R.string.acpl_device)) {
                                        pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions><Opts fCount=\"1\" fType=\"" + 1 + "\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>"
                                    }
                                    pidOptions
                                }
                                // The capture intent is started only with a non-empty options
                                // string, and through pidCaptureLauncher, so its reply reaches
                                // onPidDataResult.
                                if (pidOptions.isNotEmpty()) {
                                    Intent().apply {
                                        action = IntentActions.pidOptionsAction()
                                        putExtra("PID_OPTIONS", pidOptions)
                                    }.run(activity.pidCaptureLauncher::launch)
                                }
                            } else {
                                Snackbar.make(activity.rootLayout, "Device info not found", Snackbar.LENGTH_LONG).show()
                            }
                        } else {
                            Snackbar.make(activity.rootLayout, "Device not connected! Please confirm", Snackbar.LENGTH_LONG).show()
                        }
                    } else {
                        Snackbar.make(activity.rootLayout, "RD Info empty", Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }

        /**
         * Turns the capture reply into either an error message or an auth request: the when yields
         * the Snackbar text, while the success branch returns early, so no Snackbar is shown. A
         * null parse gives the retry message; a response missing any one of session key, HMAC or
         * PID data shows its errInfo.
         */
        private fun onPidDataResult(activity: AuthenticateActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val resultData = result.data
                val pidDataExtra = resultData?.getStringExtra("PID_DATA")
                when (val captureResponse = XmlSplitter().parseCaptureResponse(pidDataExtra)) {
                    null -> "Retry! Capture Failed"
                    else -> {
                        val pidSessionKey = captureResponse.sessionKey
                        val pidHmac = captureResponse.hmac
                        val pidData = captureResponse.piddata
                        if (!activity.isValidString(pidSessionKey) || !activity.isValidString(pidHmac) || !activity.isValidString(pidData)) {
                            captureResponse.errInfo
                        } else {
                            // The raw PID block from the original extra is attached here because
                            // sendAuthRequest posts only this raw field.
                            captureResponse.raw = XmlSplitter.extractRaw(pidDataExtra)
                            activity.sendAuthRequest(captureResponse)
                            return
                        }
                    }
                }.let { errorMessage ->
                    Snackbar.make(activity.rootLayout, errorMessage, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        private fun onVerifyResponse(activity: AuthenticateActivity, response: JSONObject) {
            // Shows the status string of the server reply; getString throws JSONException when the
            // reply has no status key.
            ActionDialogFragment.newInstance(response.getString("status")).apply {
                setOkButtonListener(FinishOnOkListener(activity))
            }.show(activity.supportFragmentManager, "displayMessageDialog")
        }

        private fun onVerifyError(activity: AuthenticateActivity, error: VolleyError) {
            // Shows the Volley error message in the same dialog, so a failed request also ends
            // with the screen finishing on OK.
            ActionDialogFragment.newInstance(error.message.toString()).apply {
                setOkButtonListener(FinishOnOkListener(activity))
            }.show(activity.supportFragmentManager, "displayMessageDialog")
        }

        private fun onBackClicked(activity: AuthenticateActivity, view: View) {
            // Closes the screen when the back image is tapped.
            activity.finish()
        }
    }

    /**
     * The OK listener closes the screen, so either result dialog ends the flow.
     */
    private class FinishOnOkListener(private val activity: AuthenticateActivity) : ActionDialogFragment.OkButtonListener {
        override fun onOkButtonClicked() {
            activity.finish()
        }
    }

    /**
     * Reads the whole device.json asset into one buffer sized by available(), decodes it as UTF-8,
     * and lets Gson map it to a Device list; any IOException yields an empty list, so the screen
     * then lists no devices.
     */
    fun fetchDeviceFromAsset(): List<Device> {
        val jsonString: String
        try {
            val inputStream = this.baseContext.assets.open("device.json")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            jsonString = String(buffer, Charsets.UTF_8)
            return Gson().fromJson(jsonString, object : TypeToken<List<Device>>() {}.type)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ArrayList()
        }
    }

    fun sendAuthRequest(captureResponse: CaptureResponse) {
        // Maps the configured provider to the type query parameter; any other provider value gives
        // an empty type.
        val providerName = when (aepsConfiguration.provider) {
            Provider.PAYSPRINT -> "paysprint"
            Provider.LORDAFEN -> "lordafen"
            Provider.FINGPAY -> "fingpay"
            Provider.EKO -> "eko"
            Provider.PAYTM -> "paytm"
            Provider.INSTANTPAY -> "instantpay"
            else -> ""
        }
        // For example, provider EKO with authType WAPY builds
        // /ws/mobile/v5/aeps2fa?format=json&type=eko&sp_key=WAPY on the configured domain.
        val url = "https://${aepsConfiguration.sslPinningConfiguration?.domain}/ws/mobile/v5/aeps2fa?format=json&type=$providerName&sp_key=$authType"
        // A new request queue is created for every call, and stopped once its reply is handled.
        val queue: RequestQueue = Volley.newRequestQueue(this)
        // The body is {apiToken, request:{latitude, longitude, raw}}; the coordinates are fixed
        // values, and the PID data travels only as raw.
        val requestData = JSONObject().apply {
            put("apiToken", aepsConfiguration.retailerDetail?.apiToken)
            put("request", JSONObject().apply {
                put("latitude", "18.5204")
                put("longitude", "73.8567")
                put("raw", captureResponse.raw)
            })
        }

        val requestObject = JsonObjectRequest(
            Request.Method.POST,
            url, requestData,
            { response -> queue.stop(); onVerifyResponse(this, response) },
            { error -> queue.stop(); onVerifyError(this, error) })
        // A 3000 ms timeout with one retry; Volley grows the timeout by the multiplier times
        // itself, so the retry waits up to 6000 ms.
        requestObject.setRetryPolicy(DefaultRetryPolicy(
            3000,
            1,
            1.0f
        ))
        queue.add(requestObject)
    }

    /**
     * Records the chosen device, then starts capture only when an auth type is set and the
     * device's RD app is installed; if the app is missing, the install check has already sent the
     * user to the store.
     */
    override fun onDeviceSelected(device: Device) {
        deviceName = device.device_name
        // Both the capture launch and the store intent inside checkingAppInstallation throw
        // ActivityNotFoundException when no app handles them.
        try {
            if (authType.isNotEmpty()) {
                if (checkingAppInstallation()) {
                    startCaptureFingerPrint()
                }
            } else {
                Snackbar.make(rootLayout, "Please select type AEPS | Aadhar Pay", Snackbar.LENGTH_LONG).show()
            }
        } catch (e: ActivityNotFoundException) {
            val message = e.message.toString()
            Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show()
            // The store page may be what had no handler; the message above then stays.
            try {
                checkingAppInstallation()
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    // Opens the store page of the selected device's RD service app when it is not installed
    fun checkingAppInstallation() = when {
        deviceName == getString(R.string.mantra_device) -> isAppInstalled(this, "com.mantra.rdservice")
        deviceName == getString(R.string.scl_device) -> isAppInstalled(this, "com.scl.rdservice")
        deviceName == getString(R.string.evolute_device) -> isAppInstalled(this, "com.evolute.rdservice")
        deviceName == getString(R.string.precision_device) -> isAppInstalled(this, "com.precision.pb510.rdservice")
        deviceName == getString(R.string.secugen_device) -> isAppInstalled(this, "com.secugen.rdservice")
        deviceName == getString(R.string.acpl_device) -> isAppInstalled(this, "com.acpl.registersdk")
        else -> isAppInstalled(this, "")
    } || when {
        deviceName == getString(R.string.mantra_device) -> "com.mantra.rdservice"
        deviceName == getString(R.string.scl_device) -> "com.scl.rdservice"
        deviceName == getString(R.string.evolute_device) -> "com.evolute.rdservice"
        deviceName == getString(R.string.precision_device) -> "com.precision.pb510.rdservice"
        deviceName == getString(R.string.secugen_device) -> "com.secugen.rdservice"
        deviceName == getString(R.string.acpl_device) -> "com.acpl.registersdk"
        else -> ""
    }.run {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=${this@run}")
        }.run(::startActivity)
        false
    }

    fun isAppInstalled(context: Context, scannerAppUri: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is not found, which
            // maps to false.
            context.packageManager.getPackageInfo(scannerAppUri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Valid when something is left after trimming spaces and control characters from both ends
    fun isValidString(str: String?): Boolean {
        return if (str != null) {
            // For example, " \t" trims to empty and gives false, while " a " gives true.
            str.trim { it <= ' ' }.isNotEmpty()
        } else {
            false
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authenticate)
        // Must run before anything else reads aepsConfiguration.
        aepsConfiguration = SdkStore.getInstance().getConfiguration()

        // Only the last four Aadhaar digits are shown, after a fixed masked prefix.
        findViewById<TextView>(R.id.aadhar_number).text = "xxxx xxxx ${aepsConfiguration.retailerDetail?.aadharNumber?.takeLast(4)}"

        // Must be assigned before any Snackbar can appear, since every handler uses it as the
        // anchor.
        rootLayout = findViewById(R.id.parent)

        findViewById<ImageView>(R.id.back_button)
            .setOnClickListener { view: View -> onBackClicked(this, view) }

        // The activity is both the context and the selection listener, so taps on a device reach
        // onDeviceSelected.
        val deviceAdapter = DeviceAdapter(this, fetchDeviceFromAsset(), this)
        findViewById<RecyclerView>(R.id.device_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = deviceAdapter
        }
    }

    /**
     * Only a checked WAP or WAPY button changes authType; an uncheck or any other view id returns
     * and keeps the previous value.
     */
    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            authType = when (view.getId()) {
                R.id.radio_wap -> if (checked) "WAP" else return
                R.id.radio_wapy -> if (checked) "WAPY" else return
                else -> return
            }
        }
    }

    fun startCaptureFingerPrint() {
        // Sends the capture action to the RD service; its reply arrives in onRdServiceResult.
        rdServiceLauncher.launch(Intent().setAction(IntentActions.captureAction()))
    }
}
