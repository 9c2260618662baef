/*
 * Shows a list of biometric capture devices passed in as JSON, lets the user pick one, and returns
 * the capture outcome to the caller as an activity result. startWithResult packs the device list
 * and request flags into intent extras, and onCreate reads them back and binds the list. A
 * selection goes to onDeviceSelected, which starts either face capture or fingerprint capture
 * through a custom intent action. The result callbacks check the response and call goBackWith,
 * which finishes with status, data and captureType. The start methods set captureType before
 * goBackWith reads it.
 */
package com.lordafen.scandata

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import capture.XmlSplitter

/**
 * Implements the adapter's click listener, so a tapped row arrives in onDeviceSelected.
 */
class ScanFingerprintDataActivity : AppCompatActivity(), DeviceAdapter.OnDeviceItemClickListener {

    /**
     * Assigned only in onDeviceSelected. Both capture paths and checkingAppInstallation read it,
     * so they must run after a selection.
     */
    private lateinit var selectedDevice: AepsDeviceList
    /**
     * These three flags choose which of the device's request strings is sent. If more than one is
     * true, ekyc wins over aeps, and aeps wins over 2fa. If none is true, an empty request is
     * built.
     */
    private var requestaeps: Boolean = false
    private var requestekyc: Boolean = false
    private var request2fa: Boolean = false
    private lateinit var loadingDialog: LoadingDialog
    private var isFaceAuthAvailable = false
    private var pidOptionWadh = ""
    private lateinit var rootLayout: ConstraintLayout
    /**
     * Set to "FINGER" or "FACE" by the start methods. It stays empty when the user closes the
     * screen before any capture.
     */
    private var captureType: String = ""
    private lateinit var debugText: TextView

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_fingerprint_data)
        rootLayout = findViewById(R.id.parent)
        findViewById<ImageView>(R.id.close).setOnClickListener {
            goBackWith("CANCELLED", "")
        }
        requestaeps = intent.getBooleanExtra("requestaeps", false)
        requestekyc = intent.getBooleanExtra("requestekyc", false)
        request2fa = intent.getBooleanExtra("request2fa", false)
        isFaceAuthAvailable = intent.getBooleanExtra("isFaceAuthAvailable", false)
        // Kotlin's toString on a missing String extra gives the text "null", which would then be
        // used as the wadh value.
        pidOptionWadh = intent.getStringExtra("pidOptionWadh").toString()

        loadingDialog = LoadingDialog.newInstance("Loading...")


        val getDeviceList =
            intent.getStringExtra(Constants.INTENTS.DEVICE_LIST)
                .toString()
        // The JSON here is the one startWithResult produced with Gson from the same list type.
        var deviceList: ArrayList<AepsDeviceList> = Gson().fromJson(
            getDeviceList,
            object : TypeToken<ArrayList<AepsDeviceList>>() {}.type
        )

        val deviceList1: ArrayList<AepsDeviceList> = arrayListOf()
        // When face authentication is unavailable, every entry whose rdservicepackage is the face
        // RD package is dropped. For example, three devices with one face entry leave two rows.
        if (!isFaceAuthAvailable) {
            deviceList.forEach {
                if (it.rdservicepackage != "in.gov.uidai.facerd") {
                    deviceList1.add(it)
                }
            }

            deviceList = deviceList1
        }

         val adapter = DeviceAdapter(this, deviceList, this)

        debugText = findViewById(R.id.debugText)

        val recyclerView = findViewById<RecyclerView>(R.id.rvDeviceList)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    /**
     * Face devices go straight to face capture, which handles a missing app itself. Other devices
     * show the loading dialog, then pass the install check, which dismisses it in both outcomes,
     * before fingerprint capture starts. An ActivityNotFoundException from either launch shows its
     * message.
     */
    override fun onDeviceSelected(device: AepsDeviceList) {
        selectedDevice = device
        try {
            if (selectedDevice.rdservicepackage == "in.gov.uidai.facerd") {
                startCaptureFace()
            } else { loadingDialog.show(supportFragmentManager, "loadingDialog")
                if (checkingAppInstallation()) {
                    startCaptureFingerPrint()
                }
            }
        } catch (e: ActivityNotFoundException) {
            Snackbar.make(rootLayout, e.message.toString(), Snackbar.LENGTH_LONG)
                .show()
            // This re-check opens the store page if the RD service package is absent and also
            // dismisses the loading dialog; the store page may be what had no handler.
            try {
                checkingAppInstallation()
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Acts only on RESULT_OK. Any other result code does nothing, and the user stays on the list
     * to pick again. A null parse result gives a retry message. A blank sessionKey, hmac or
     * piddata shows the parser's errInfo instead.
     */
    private val captureDataLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val piddata = data?.getStringExtra("PID_DATA")
            val captureXmlParser = XmlSplitter().parseCaptureResponse(piddata)
            if (captureXmlParser != null) {
                if (!isValidString(captureXmlParser.sessionKey) ||
                    !isValidString(captureXmlParser.hmac) ||
                    !isValidString(captureXmlParser.piddata)
                ) {
                    Snackbar.make(
                        rootLayout,
                        captureXmlParser.errInfo,
                        Snackbar.LENGTH_LONG
                    ).show()
                } else {
                    // The raw XML is kept on the parsed object, and the same extraction is
                    // returned to the caller as a SUCCESS.
                    captureXmlParser.raw = XmlSplitter.extractRaw(piddata)
                    nextProceedRequest(XmlSplitter.extractRaw(piddata))
                }
            }
            else {
                Snackbar.make(
                    rootLayout,
                    "Retry! Capture Failed",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Reads the "response" extra from the face app. A null or empty response, or a non-OK result
     * code, shows a retry message and leaves the screen open.
     */
    @SuppressLint("SetTextI18n")
    private val captureFaceDataLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d("ScanFaceDataActivity = ", result.data.toString())
        val data: Intent? = result.data

        //now we will get Response from RDService
        val response = data?.getStringExtra("response")
        if (result.resultCode == RESULT_OK) {
            if (response == null || response == "") {
                Snackbar.make(
                    rootLayout,
                    "Retry! Capture Failed",
                    Snackbar.LENGTH_LONG
                ).show()
                return@registerForActivityResult
            }
            try {
                // Success is decided by a plain text search for errCode="0". Any other errCode
                // value shows the retry message instead of returning.
                if (response.contains("errCode=\"0\"")) {
                    goBackWith("SUCCESS", response)
                } else {
                    Snackbar.make(
                        rootLayout,
                        "Retry! Capture Failed",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                goBackWith("FAILED", e.message.toString())
                e.printStackTrace()
            }
            // This runs even after goBackWith has called finish, so it only updates a screen that
            // is already closing.
            debugText.text = "Result = $response"
        } else {
            debugText.text = "Result FAILED..."
            Snackbar.make(
                rootLayout,
                "Retry! Capture Failed",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Returns true when the selected device's package is installed. Otherwise it opens that
     * package's store listing through a market URI and returns false. Either way the loading
     * dialog is dismissed. startActivity can throw ActivityNotFoundException, which
     * onDeviceSelected catches.
     */
    private fun checkingAppInstallation(): Boolean {
        if (!isAppInstalled(this, selectedDevice.rdservicepackage.toString())) {
            dismissLoading()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("market://details?id=" + selectedDevice.rdservicepackage.toString())
            startActivity(intent)
            return false
        }
        dismissLoading()
        return true
    }

    private fun dismissLoading() {
        // Guards against the dialog not being set yet, since it is lateinit.
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Always reports RESULT_OK, even for CANCELLED or FAILED. The caller must read the status
     * extra to tell the outcomes apart.
     */
    private fun goBackWith(status: String, response: String) {
        val intent = Intent()
        intent.putExtra(Constants.INTENTS.CAPTURE_DATA_STATUS, status)
        intent.putExtra(Constants.INTENTS.CAPTURE_DATA, response)
        intent.putExtra(Constants.INTENTS.CAPTURE_TYPE, captureType)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name. The catch turns
     * that into false.
     */
    private fun isAppInstalled(context: Context, scannerAppUri: String): Boolean {
        try {
            context.packageManager.getPackageInfo(scannerAppUri, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }


    /**
     * Null, "" and "   " give false. " a " gives true, because only surrounding whitespace is
     * removed.
     */
    private fun isValidString(str: String?): Boolean {
        if (str != null) {
            val trimmed = str.trim()
            return trimmed.isNotEmpty() // Check if the trimmed string is not empty
        }
        return false // Return false if the string is null
    }

    private fun nextProceedRequest(captureXml: String) {
        goBackWith("SUCCESS", captureXml)
    }


    /**
     * Function to start the capture of fingerprint.
     */
    private fun startCaptureFingerPrint() {
        // Set before launching, so the later goBackWith tags the result as FINGER.
        captureType = "FINGER"

        var pidOptionWadhs = "" // Stores the PID options.

        // Select the correct pidopts based on the request type
        if (requestekyc) {
            pidOptionWadhs = selectedDevice.requestekyc.toString()
        } else if (requestaeps) {
            pidOptionWadhs = selectedDevice.requestaeps.toString()
        } else if (request2fa) {
            pidOptionWadhs = selectedDevice.request2fa.toString()
        }
        debugText.text = pidOptionWadhs
        // If no request flag was set, the options are empty and so is seqString. Nothing is
        // launched, the dialog is already gone, and the user stays on the list.
        var seqString = replaceWadhValue(pidOptionWadhs, pidOptionWadh)
        if (seqString.isNotEmpty()) {
            val intent = Intent() // Create a new Intent.
            // The capture app must register this action. If none does, launch throws, and
            // onDeviceSelected catches it.
            intent.action = Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT
            intent.putExtra("PID_OPTIONS", seqString)
            // Launch the intent and wait for the result.
            captureDataLauncher.launch(intent)
        }
    }

    /**
     * Function to start the capture of face.
     */
    @SuppressLint("SetTextI18n")
    private fun startCaptureFace() {
        // Set before launching, so the later goBackWith tags the result as FACE.
        captureType = "FACE"
        var requestBodyData = ""// Stores the capture request.
        // Select the correct request based on the request type
        if (requestekyc) {
            requestBodyData = selectedDevice.requestekyc.toString()
        } else if (requestaeps) {
            requestBodyData = selectedDevice.requestaeps.toString()
        } else if (request2fa) {
            requestBodyData = selectedDevice.request2fa.toString()
        }
        // If no app handles the face action, the store page for the device's package is opened
        // instead. If that also has no handler, the exception reaches onDeviceSelected.
        try {
            debugText.text = "Launching face capture intent..."
            val pIntent = Intent()
            pIntent.action = Constants.CUSTOM_ACTION_CAPTURE_FACE
            pIntent.putExtra("request", requestBodyData)
            captureFaceDataLauncher.launch(pIntent)

        } catch (ex: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("market://details?id=" + selectedDevice.rdservicepackage.toString())
            startActivity(intent)
        }
    }

    /**
     * The pattern needs at least one non-quote character, so wadh="" is left as it is. Every match
     * is replaced, so wadh="abc" with newWadh xyz becomes wadh="xyz". Text with no wadh attribute
     * comes back unchanged.
     */
    private fun replaceWadhValue(xmlString: String, newWadh: String): String {
        // Define a regex pattern to match the specific sequence containing wadh pattern
        val seqRegex = """wadh="([^"]+)"""".toRegex()

        // Replace the matched value with the new wadh value
        return seqRegex.replace(xmlString, "wadh=\"$newWadh\"")
    }



        /**
         * Serializes the list with Gson and stores each flag under the key onCreate reads. The
         * result comes back to the calling activity under Constants.CAPTURE_DATA_REQUEST.
         */
        companion object {
            @JvmStatic
            fun startWithResult(

                context: Activity,
                deviceList: ArrayList<AepsDeviceList>,
                request2fa: Boolean, requestaeps: Boolean, requestekyc: Boolean,
                isFaceAuthAvailable: Boolean, pidOptionWadh: String

            ) {
                    val intent = Intent(context, ScanFingerprintDataActivity::class.java)
                    intent.putExtra(Constants.INTENTS.DEVICE_LIST, Gson().toJson(deviceList))
                    intent.putExtra("requestaeps", requestaeps)
                    intent.putExtra("request2fa", request2fa)
                    intent.putExtra("requestekyc", requestekyc)
                    intent.putExtra("isFaceAuthAvailable", isFaceAuthAvailable)
                    intent.putExtra("pidOptionWadh", pidOptionWadh)
                    context.startActivityForResult(intent, Constants.CAPTURE_DATA_REQUEST)



            }

        }
    }
