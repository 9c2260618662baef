/*
 * Collects the bank, device, Aadhaar number, mobile number and amount for one transaction, passes
 * them to the fingerprint scan screen, and then shows the outcome. The launching action string
 * picks a transaction type and code. The bank and device bottom sheets call back into this
 * activity to fill its two lateinit selections. Proceed validates the form, checks that the
 * device's RD service package is installed, and starts ScanFingerPrintActivity for a result. When
 * that result arrives, the response is read from the SdkStore session rather than from the result
 * intent, and it is shown as a dialog or as the mini statement screen.
 */
package com.lordafen.aepssdk.ui.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.Device
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import base.BaseActivity
import store.SdkStore
import util.IntentExtras
import util.PackageChecker
import viewmodel.AepsViewModel

internal class ActionActivity : BaseActivity(), BankSelectionBottomSheet.BankSelectionListener,
    DeviceSelectionBottomSheet.OnDeviceSelectionListener {

    companion object {
        /**
         * Clears the session's last response before the screen opens. onActivityResult reads this
         * same slot, so an answer left from an earlier run is not shown as this run's result.
         */
        fun launch(context: Context, action: String) {
            SdkStore.getInstance().session().setLastResponse(null)

            val intent = Intent(context, ActionActivity::class.java)
            intent.putExtra(IntentExtras.Keys.actionKey(), action)
            context.startActivity(intent)
        }
    }

    lateinit var viewModel: AepsViewModel
    /**
     * Each view is looked up on first use, so none of them may be touched before setContentView in
     * onCreate.
     */
    private val closeImage by lazy { findViewById<ImageView>(R.id.close) }
    private val titleTextView by lazy { findViewById<TextView>(R.id.titleTextView) }
    private val bankSelectionLayout by lazy { findViewById<LinearLayout>(R.id.bankSelectionLayout) }
    private val bankNameTextView by lazy { findViewById<TextView>(R.id.bankNameTextView) }
    private val aadharTextField by lazy { findViewById<TextInputLayout>(R.id.aadharTextField) }
    private val mobileTextField by lazy { findViewById<TextInputLayout>(R.id.mobileTextField) }
    private val amountTextField by lazy { findViewById<TextInputLayout>(R.id.amountTextField) }
    private val deviceSelectionLayout by lazy { findViewById<LinearLayout>(R.id.deviceSelectionLayout) }
    private val deviceNameTextView by lazy { findViewById<TextView>(R.id.deviceNameTextView) }
    private val proceedButton by lazy { findViewById<Button>(R.id.proceedButton) }

    private lateinit var selectedBank: Bank
    private lateinit var selectedDevice: Device
    /**
     * These defaults stay in effect when the action matches no branch in applyTransactionType, or
     * matches the empty balance_action branch; for example, balance_action keeps code 1 and
     * "CASH_WITHDRAW".
     */
    var transactionType = "CASH_WITHDRAW"
    var transactionCode = 1

    // Opens the store page of the selected device's RD service when it is not installed, and
    // tells whether the service is there to scan with
    private fun launchDeviceService(): Boolean {

        // Matches the device's display name against string resources to choose the RD service
        // package to look for.
        val packageName = when (selectedDevice.device_name) {
            getString(R.string.mantra_device) -> "com.mantra.rdservice"
            getString(R.string.scl_device) -> "com.scl.rdservice"
            getString(R.string.evolute_device) -> "com.evolute.rdservice"
            getString(R.string.precision_device) -> "com.precision.pb510.rdservice"
            getString(R.string.secugen_device) -> "com.secugen.rdservice"
            getString(R.string.acpl_device) -> "com.acpl.registersdk"
            else -> ""
        }

        val isInstalled = PackageChecker.isInstalled(this, packageName)

        // The store page opens only when the package is missing, and then the scan screen does
        // not start.
        if (!isInstalled) {
            val uri: Uri = Uri.parse("market://details?id=$packageName")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            startActivity(goToMarket)
        }
        return isInstalled
    }

    /**
     * Maps the action extra to a code and type: wap gives 2, dap 3, bap 4, sap 5, and wapy 6. For
     * codes 4 and 5 the amount field is hidden and preset to "10", so the required-amount check in
     * validateInputs still passes.
     */
    private fun applyTransactionType() {
        val action = intent.getStringExtra(IntentExtras.Keys.actionKey())
        when (action) {
            getString(R.string.wap) -> {
                transactionCode = 2
                transactionType = "WAP"
            }
            getString(R.string.wapy) -> {
                transactionCode = 6
                transactionType = "WAPY"
            }
            getString(R.string.dap) -> {
                transactionCode = 3
                transactionType = "DAP"
            }
            getString(R.string.bap) -> {
                transactionCode = 4
                transactionType = "BAP"
                amountTextField.visibility = View.GONE
                amountTextField.editText?.setText("10")
            }
            getString(R.string.sap) -> {
                transactionCode = 5
                transactionType = "SAP"
                amountTextField.visibility = View.GONE
                amountTextField.editText?.setText("10")
            }
            getString(R.string.balance_action) -> {
            }
        }
        titleTextView.text = action
    }

    /**
     * Fills the lateinit field whose isInitialized state validateInputs uses to decide whether a
     * bank was chosen.
     */
    private fun setSelectedBank(bank: Bank) {
        this.selectedBank = bank
        bankNameTextView.text = bank.bank_name
    }

    private fun setSelectedDevice(device: Device) {
        this.selectedDevice = device
        deviceNameTextView.text = device.device_name
    }

    private fun setupListeners() {
        bankSelectionLayout.setOnClickListener {
            showBankSheet()
        }
        deviceSelectionLayout.setOnClickListener {
            showDeviceSheet()
        }
        closeImage.setOnClickListener {
            finish()
        }
        // Nothing is started unless validateInputs returns true, which also requires the RD
        // service to be installed. The bank travels as Gson JSON, the device only by its name, and
        // the form fields as plain strings.
        proceedButton.setOnClickListener {
            if (validateInputs()) {
                val intent = Intent(this, ScanFingerPrintActivity::class.java)
                intent.putExtra(IntentExtras.Keys.deviceKey(), selectedDevice.device_name)
                intent.putExtra(IntentExtras.Keys.bankKey(), Gson().toJson(selectedBank))
                intent.putExtra(IntentExtras.Keys.transactionTypeKey(), transactionType)
                intent.putExtra(IntentExtras.Keys.transactionCodeKey(), transactionCode)
                intent.putExtra(
                    IntentExtras.Keys.mobileKey(),
                    mobileTextField.editText?.text.toString()
                )
                intent.putExtra(
                    IntentExtras.Keys.aadharKey(),
                    aadharTextField.editText?.text.toString()
                )
                intent.putExtra(
                    IntentExtras.Keys.amountKey(),
                    amountTextField.editText?.text.toString()
                )
                // This request code is matched again in onActivityResult before the session
                // response is read.
                startActivityForResult(intent, IntentExtras.requestCode())
            }
        }
    }

    /**
     * Clears the whole shared session, not just the last response; onCreate calls it on every
     * creation.
     */
    private fun resetSession() {
        SdkStore.getInstance().session().clear()
    }

    /**
     * The sheet reports back through onBankSelected because this activity registers itself as the
     * listener.
     */
    private fun showBankSheet() {
        val bottomSheet = BankSelectionBottomSheet.createInstance()
        bottomSheet.setOnBankSelectionListener(this)
        bottomSheet.show(supportFragmentManager, "select_bank")
    }

    override fun onBankSelected(bank: Bank) {
        setSelectedBank(bank)
    }

    /**
     * The device sheet reads its list from assets and reports back through onDeviceSelected.
     */
    private fun showDeviceSheet() {
        val bottomSheet = DeviceSelectionBottomSheet.newInstance()
        bottomSheet.setDeviceSelectionListener(this)
        bottomSheet.show(supportFragmentManager, "select_device")
    }

    override fun onDeviceSelected(device: Device) {
        setSelectedDevice(device)
    }

    /**
     * Returns true only when every field passes and the RD service package is installed. Any
     * failure shows a toast and returns false.
     */
    private fun validateInputs(): Boolean {

        // Checks run in order and the first failure wins. For example, with no bank chosen and an
        // 11-digit Aadhaar number, only the select-bank message appears. An Aadhaar number passes
        // only at exactly 12 characters.
        val error = when {

            !::selectedBank.isInitialized -> {
                R.string.select_bank_message
            }
            aadharTextField.editText?.text.isNullOrEmpty() || aadharTextField.editText?.text?.length != 12 -> {
                R.string.aadhaar_required_message
            }
            mobileTextField.editText?.text.isNullOrEmpty() -> {
                R.string.mobile_required_message
            }
            // An amount is required; codes 4 and 5 preset their hidden field. This branch shows
            // its own toast and returns early instead of yielding a message id.
            amountTextField.editText?.text.isNullOrEmpty() -> {
                Toast.makeText(this, R.string.amount_required_message, Toast.LENGTH_LONG).show()
                return false
            }
            // The device is checked after the amount, so an empty amount is reported before a
            // missing device.
            !::selectedDevice.isInitialized -> {
                R.string.select_device_message
            }
            else -> {
                // Leaves through launchDeviceService: when the package is missing, the store page
                // opens and proceed does not start the scan.
                return launchDeviceService()
            }
        }

        // Here error is a string resource id taken from one of the non-returning branches above.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The success branch needs both RESULT_OK and the matching request code. The cancel check
        // below does not look at the request code.
        if (resultCode == RESULT_OK && requestCode == IntentExtras.requestCode()) {
            //update ui
            val response = SdkStore.getInstance().session().lastResponse()
            if (response != null) {
                var displayMessage: String = ""
                val dialog: ActionDialogFragment
                // On success the Aadhaar, mobile and amount fields are cleared, ready for another
                // transaction. The message then depends on the code: 4 shows the balance, and 2
                // and 6 show the amount, the balance and a reminder to hand over cash.
                if (response.statuscode == "SUCCESS") {
                    amountTextField.editText?.setText("")
                    mobileTextField.editText?.setText("")
                    aadharTextField.editText?.setText("")
                    val responseData = response.data
                    when (transactionCode) {
                        4 -> {
                            displayMessage =
                                "Bank Balance\n\n₹ ${responseData.bankAccountBalance} \n\nTransaction ID : ${responseData.walletIpayId}\n"
                        }
                        2, 6 -> {
                            val label =
                                if (transactionCode == 2) "Cash Withdrawal\n\n ₹" else "Aadhaar Pay \n\n ₹"
                            displayMessage =
                                "$label${responseData.transactionValue} \n\nBank Balance ₹ ${responseData.bankAccountBalance} \n \n\nTransaction ID : ${responseData.walletIpayId} \n\n Please handover ₹${responseData.transactionValue}  in CASH to the customer"
                        }
                    }
                    dialog = ActionDialogFragment.newInstance(
                        displayMessage,
                        true,
                        response.printurl,
                        response.pdfurl
                    )
                } else {
                    // For any status code other than "SUCCESS", the dialog shows only the
                    // response's status text.
                    dialog = ActionDialogFragment.newInstance(response.status)
                }

                // A successful code 5 goes to the mini statement screen with the whole response as
                // JSON, and the dialog built above is not shown.
                if (transactionCode == 5 && response.statuscode == "SUCCESS") {
                    DisplayMiniStatementActivity.launch(this, Gson().toJson(response))
                } else {
                    // The empty OK action leaves this screen open, whereas the cancel path below
                    // finishes it.
                    dialog.setOkButtonListener(object : ActionDialogFragment.OkButtonListener {
                        override fun onOkButtonClicked() {

                        }
                    })

                    dialog.show(supportFragmentManager, "displayMessageDialog")
                }

            } else {
                // A RESULT_OK with no stored response ends the screen after a generic error toast.
                Toast.makeText(this, getString(R.string.error_message), Toast.LENGTH_LONG).show()
                finish()
            }
        }
        if (resultCode == RESULT_CANCELED) {
            // Uses the scan screen's message when one is present; a missing or blank message falls
            // back to the generic error text.
            val message = data?.getStringExtra(IntentExtras.Keys.resultKey())
            val signalMessage = if (message.isNullOrBlank()) {
                getString(R.string.error_message)
            } else {
                message
            }
            val dialog =
                ActionDialogFragment.newInstance(signalMessage)
            dialog.setOkButtonListener(object : ActionDialogFragment.OkButtonListener {
                override fun onOkButtonClicked() {
                    finish()
                }
            })

            dialog.show(supportFragmentManager, "resultCancelDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before applyTransactionType and setupListeners, because both
        // reach the lazily found views. The bank sheet then opens straight away.
        viewModel = ViewModelProvider(this).get(AepsViewModel::class.java)
        setContentView(R.layout.activity_action)
        applyTransactionType()
        setupListeners()
        resetSession()
        showBankSheet()
    }
}
