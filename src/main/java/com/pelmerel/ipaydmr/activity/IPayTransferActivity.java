/*
 * Runs the money-transfer screen for one beneficiary. onCreate reads the beneficiary fields from
 * the intent and the sender limits from the session, then shows either the OTP button or the
 * transfer button. onClick validates the amount with validateRblAmount when the session KYC status
 * is "1", and with validateImpsAmount otherwise. It then either requests an OTP or, after a
 * confirmation dialog, calls submitTransfer. Every request passes this activity as its
 * ResponseListener, so all server replies come back through onResult, which switches on the status
 * string. An "OTP" reply stores referenceKey, which the next transfer click merges into
 * transferPayload; success and pending replies reset the form for another transfer.
 */
package com.pelmerel.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelmerel.R;

import listener.FlowStep;
import listener.ResponseListener;

import alert.DialogBuilder;

import config.AppConstants;
import config.AppUtils;
import config.NetworkUtils;

import logging.ErrorLogger;

import app.api.LoginController;

import verify.SecureVerifier;
import verify.VerificationCallback;

import requests.BeneficiaryRequester;
import requests.RemitterRequester;
import requests.TransferRequester;

import zb.SessionStore;

import zc.TransferLimits;
import data.SharedData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This screen sends money to one beneficiary passed in the intent extras. It validates the amount
 * against per-mode and monthly limits, optionally requires an OTP, and reacts to each server
 * status in onResult.
 */
public class IPayTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used as the tag that ErrorLogger records with each logged exception.
     */
    public static final String TAG = "IPayTransferActivity";

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be used by AppCompat widgets on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Components
    public CoordinatorLayout coordinatorLayout;
    /**
     * Built from the application context in onCreate. It supplies the token, customer, DMR type,
     * limits, OTP flag and KYC status read throughout the screen; refreshLimits writes updated
     * limits back into it.
     */
    public SessionStore session;
    public Context context;
    /**
     * Always set to this activity and handed to every requester, so each reply, whatever request
     * produced it, arrives in onResult.
     */
    public ResponseListener resultListener;

    public Button generateOtpButton;

    /**
     * JSON text taken from the "bencode" extra. Each transfer click parses it, puts the OTP text
     * and referenceKey into it and stores the rewritten text back. While it is null, the transfer
     * click never reaches the confirmation dialog.
     */
    public String transferPayload;
    /**
     * Starts as "IMPS" and changes only through the radio group; it is passed unchanged as the
     * mode argument of submitTransfer.
     */
    public String transferMode = "IMPS";
    /**
     * Snapshot of transferPayload taken when the user confirms a transfer; this is the value
     * actually sent.
     */
    public String transferDetails = "";

    public TextView senderNameView;
    public TextView limitView;

    public EditText amountInput;
    public TextView amountErrorView;

    public EditText otpInput;
    public TextView otpErrorView;

    public TextView bankNameView;
    public TextView accountNameView;
    public TextView accountNumberView;
    public TextView ifscView;

    /**
     * Null until the first "OTP" reply, which stores the reply message here; success and pending
     * replies reset it to an empty string.
     */
    public String referenceKey;
    /**
     * Read from the "beneficiary_id" extra and sent only with the OTP request.
     */
    public String beneficiaryId;
    public String bankName;
    public String accountHolderName;
    public String accountNumber;
    public String ifscCode;

    public TextView backButton;
    public RadioGroup transferModeGroup;

    /**
     * These three handlers are copied from static AppConstants fields in onCreate; onResult checks
     * each one for null before calling it.
     */
    public FlowStep txnHandler;
    public FlowStep successHandler;
    public FlowStep remitterDetailsHandler;

    /**
     * Made non-cancelable in onCreate so the user cannot dismiss it while a request is running;
     * onResult hides it before handling any status.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the window to keep the soft keyboard shown while this screen is visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_ipaytransfer);
        // The activity itself. Later code casts it to Activity to call finish() and uses it to
        // build dialogs.
        this.context = IPayTransferActivity.this;
        this.resultListener = this;
        this.successHandler = AppConstants.successFlowStep;
        this.txnHandler = AppConstants.txnFlowStep;
        this.remitterDetailsHandler = AppConstants.remitterDetailsFlowStep;
        this.session = new SessionStore(this.getApplicationContext());
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);

        this.coordinatorLayout = findViewById(R.id.coordinator);
        this.backButton = findViewById(R.id.back);
        // The on-screen back view does the same as the system back action registered at the end of
        // onCreate: it opens IPayTabsActivity and finishes this screen.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, IPayTabsActivity.class));
                ((Activity) context).finish();
            }
        });

        this.senderNameView = findViewById(R.id.sendername);
        this.limitView = findViewById(R.id.limit);
        this.amountInput = findViewById(R.id.input_amt);
        this.amountErrorView = findViewById(R.id.errorinputAmt);
        this.otpInput = findViewById(R.id.input_otp);
        this.otpErrorView = findViewById(R.id.errorinputOTP);
        this.generateOtpButton = findViewById(R.id.btn_gen_otp);
        this.bankNameView = findViewById(R.id.bankname);
        this.accountNameView = findViewById(R.id.acname);
        this.accountNumberView = findViewById(R.id.acno);
        this.ifscView = findViewById(R.id.ifsc);

        // An exception anywhere in this block, such as a failed cast of a non-String extra, skips
        // the remaining lines, including the sender and limit labels. It is only printed.
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // Becomes transferPayload; onClick later parses it as a JSON object.
                this.transferPayload = (String) bundle.get("bencode");
                this.beneficiaryId = (String) bundle.get("beneficiary_id");
                this.bankName = (String) bundle.get(AppConstants.bankNameKey);
                this.accountHolderName = (String) bundle.get(AppConstants.accountHolderKey);
                this.accountNumber = (String) bundle.get(AppConstants.accountNumberKey);
                this.ifscCode = (String) bundle.get(AppConstants.ifscKey);
                this.bankNameView.setText(this.bankName);
                this.accountNameView.setText(this.accountHolderName);
                this.accountNumberView.setText(this.accountNumber);
                this.ifscView.setText(this.ifscCode);
            }
            // Sender label: the stored name followed by the consumed limit in parentheses, after
            // the balance prefix.
            this.senderNameView.setText(this.session.getIpayName() + " ( " + AppConstants.balancePrefix + this.session.getIpayConsumedLimit() + " )");
            // Double.valueOf reformats the stored remaining limit, so "25000" is shown as
            // "25000.0". A non-numeric value throws NumberFormatException, which the catch below
            // prints.
            this.limitView.setText("Available Monthly Limit \u20B9 " + Double.valueOf(this.session.getIpayRemainingLimit()).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.transferModeGroup = findViewById(R.id.radiogroup);
        // Only the two known radio ids change the mode; any other checked id leaves the previous
        // value in place.
        this.transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.imps) {
                    transferMode = "IMPS";
                } else if (checkedId == R.id.neft) {
                    transferMode = "NEFT";
                }
            }
        });

        // Validates the amount on every edit, so the error text updates while the user types.
        this.amountInput.addTextChangedListener(new AmountTextWatcher(this.amountInput));

        // The OTP flag must equal the exact string "true". In that case the transfer button stays
        // hidden until an "OTP" reply in onResult makes it visible.
        if (this.session.getTxnOtpRequired().equals("true")) {
            this.generateOtpButton.setText("Generate OTP");
            findViewById(R.id.btn_gen_otp).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_transfer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_gen_otp).setVisibility(View.GONE);
            findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
        }

        // Both buttons share onClick, which tells them apart by view id.
        findViewById(R.id.btn_gen_otp).setOnClickListener(this);
        findViewById(R.id.btn_transfer).setOnClickListener(this);

        // System back behaves like the on-screen back view; any exception it raises is logged
        // rather than crashing the screen.
        registerBackAction(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(new Intent(context, IPayTabsActivity.class));
                    ((Activity) context).finish();
                } catch (Exception ex) {
                    ErrorLogger.getInstance().setTag(TAG);
                    ErrorLogger.getInstance().logException(ex);
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds the typed amount to the consumed limit, subtracts it from the remaining limit, saves
     * both as strings and redraws both labels. Example: consumed "1000", remaining "24000", amount
     * "500" gives consumed 1500 and remaining 23500. Integer.parseInt rejects values with a
     * decimal point such as "500.50", so those cases throw; the exception is printed and the
     * session and labels stay unchanged. It reads amountInput, so callers must run it before
     * clearing that field.
     */
    public void refreshLimits() {
        try {
            int consumed = Integer.parseInt(this.session.getIpayConsumedLimit())
                    + Integer.parseInt(this.amountInput.getText().toString().trim());
            int remaining = Integer.parseInt(this.session.getIpayRemainingLimit())
                    - Integer.parseInt(this.amountInput.getText().toString().trim());
            this.session.setIpayLimits("" + consumed, "" + remaining);
            this.senderNameView.setText(this.session.getIpayName() + " ( "
                    + AppConstants.balancePrefix + this.session.getIpayConsumedLimit() + " )");
            this.limitView.setText("Available Monthly Limit \u20B9 "
                    + Double.valueOf(this.session.getIpayRemainingLimit()).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The callback is created enabled and bound to this activity's lifecycle, so the dispatcher
     * drops it when the activity is destroyed.
     */
    public void registerBackAction(Runnable callback) {
        try {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    callback.run();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The soft-input mode is applied again only when the view actually takes focus; if
     * requestFocus returns false, nothing else happens.
     */
    private void focusView(View view) {
        boolean focused = view.requestFocus();
        if (focused) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Starts from built-in bounds of 100 and 5000 with fixed messages, then replaces them with the
     * limits model for the session's DMR type. Checks run in this order: empty, below minimum,
     * above maximum, above the remaining monthly limit. Each failure shows its message, focuses
     * the amount field and returns false. Example with an unmatched DMR type: "50" shows "Min amt
     * 100, Max amt 5000.", and "6000" shows "Please use another money transfer option.".
     */
    private boolean validateImpsAmount() {
        try {
            double minAmount = 100.0;
            double maxAmount = 5000.0;
            String displayMessage = "Min amt 100, Max amt 5000.";
            String validationMessage = "Please use another money transfer option.";
            // Only these three DMR types change the bounds; any other type keeps the built-in
            // defaults.
            if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_IPAY)) {
                minAmount = Double.parseDouble(TransferLimits.ipayDmr.getMinamt());
                maxAmount = Double.parseDouble(TransferLimits.ipayDmr.getMaxamt());
                displayMessage = TransferLimits.ipayDmr.getDisplaymessage();
                validationMessage = TransferLimits.ipayDmr.getValidationmessage();
            } else if (this.session.getDmrType().equals(AppConstants.MODE_SECONDARY)) {
                minAmount = Double.parseDouble(SharedData.ekoModel.getMinamt());
                maxAmount = Double.parseDouble(SharedData.ekoModel.getMaxamt());
                displayMessage = SharedData.ekoModel.getDisplaymessage();
                validationMessage = SharedData.ekoModel.getValidationmessage();
            } else if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_PPI)) {
                minAmount = Double.parseDouble(TransferLimits.dmtPpi.getMinamt());
                maxAmount = Double.parseDouble(TransferLimits.dmtPpi.getMaxamt());
                displayMessage = TransferLimits.dmtPpi.getDisplaymessage();
                validationMessage = TransferLimits.dmtPpi.getValidationmessage();
            }
            // The empty check comes before any parsing because Double.parseDouble("") throws.
            // Without this check, the catch would return false with no message shown.
            if (this.amountInput.getText().toString().trim().isEmpty()) {
                this.amountErrorView.setText(getString(R.string.err_msg_amount));
                this.amountErrorView.setVisibility(View.VISIBLE);
                focusView(this.amountInput);
                return false;
            }
            // Non-numeric text such as "1.2.3" throws here. The catch logs it and returns false,
            // leaving the error view as it was.
            if (Double.parseDouble(this.amountInput.getText().toString().trim()) < minAmount) {
                this.amountErrorView.setText(displayMessage);
                this.amountErrorView.setVisibility(View.VISIBLE);
                focusView(this.amountInput);
                return false;
            }
            if (Double.parseDouble(this.amountInput.getText().toString().trim()) > maxAmount) {
                this.amountErrorView.setText(validationMessage);
                this.amountErrorView.setVisibility(View.VISIBLE);
                focusView(this.amountInput);
                return false;
            }
            // Even an amount within the per-transfer bounds fails if it exceeds the session's
            // remaining monthly limit; the message shows that limit as stored.
            if (Double.parseDouble(this.amountInput.getText().toString().trim())
                    > Double.parseDouble(this.session.getIpayRemainingLimit())) {
                this.amountErrorView.setText("Available Monthly Limit \u20B9 " + this.session.getIpayRemainingLimit());
                this.amountErrorView.setVisibility(View.VISIBLE);
                focusView(this.amountInput);
                return false;
            }
            // The error view is hidden only when every check has passed.
            this.amountErrorView.setVisibility(View.GONE);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
            return false;
        }
    }

    /**
     * Used instead of validateImpsAmount when the KYC status is "1". The minimum and both messages
     * always come from TransferLimits.ipayDmr, whatever the DMR type, and the upper bound is the
     * fixed 49999.0. Example: "49999" passes the maximum check and "50000" fails it with the
     * ipayDmr validation message. The remaining monthly limit is checked last, as in
     * validateImpsAmount.
     */
    public final boolean validateRblAmount() {
        try {
            if (this.amountInput.getText().toString().trim().isEmpty()) {
                this.amountErrorView.setText(getString(R.string.err_msg_rbl_amt));
                this.amountErrorView.setVisibility(View.VISIBLE);
                focusView(this.amountInput);
                return false;
            }
            if (Double.parseDouble(this.amountInput.getText().toString().trim())
                    < Double.parseDouble(TransferLimits.ipayDmr.getMinamt())) {
                this.amountErrorView.setText(TransferLimits.ipayDmr.getDisplaymessage());
                this.amountErrorView.setVisibility(View.VISIBLE);
                focusView(this.amountInput);
                return false;
            }
            if (Double.parseDouble(this.amountInput.getText().toString().trim())
                    > 49999.0) {
                this.amountErrorView.setText(TransferLimits.ipayDmr.getValidationmessage());
                this.amountErrorView.setVisibility(View.VISIBLE);
                focusView(this.amountInput);
                return false;
            }
            if (Double.parseDouble(this.amountInput.getText().toString().trim())
                    > Double.parseDouble(this.session.getIpayRemainingLimit())) {
                this.amountErrorView.setText("Available Monthly Limit \u20B9 " + this.session.getIpayRemainingLimit());
                this.amountErrorView.setVisibility(View.VISIBLE);
                focusView(this.amountInput);
                return false;
            }
            this.amountErrorView.setVisibility(View.GONE);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
            return false;
        }
    }

    /**
     * The isShowing checks let showProgress and hideProgress be called repeatedly without calling
     * show or dismiss twice.
     */
    private void showProgress() {
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    private void hideProgress() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * When the OTP flag is not "true", this returns true whatever the OTP field holds; otherwise
     * an empty field fails.
     */
    private boolean validateOtp() {
        try {
            if (this.session.getTxnOtpRequired().equals("true")) {
                if (this.otpInput.getText().toString().trim().isEmpty()) {
                    this.otpErrorView.setText(getString(R.string.hint_otp));
                    this.otpErrorView.setVisibility(View.VISIBLE);
                    focusView(this.otpInput);
                    return false;
                }
                this.otpErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
            return false;
        }
    }

    /**
     * Sends the token, the customer mobile, the outlet id from the stored login response and the
     * platform to the remitter endpoint chosen by DMR type. onResult calls it after success or
     * pending replies for non-PPI types, and its own reply comes back through onResult.
     */
    public final void fetchRemitterDetails() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(this.context)) {
                this.progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, this.session.getApiToken());
                params.put("mobile", this.session.getIpayCustomer());
                params.put(AppConstants.outletIdKey, this.session.getLoginResponse().getIpayoutletid());
                params.put(AppConstants.platformKey, AppConstants.platformValue);
                if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_IPAY)) {
                    RemitterRequester.getInstance(this.context).sendRequest(
                            this.resultListener, AppConstants.remitterEndpointPrimary, params);
                } else if (this.session.getDmrType().equals(AppConstants.MODE_SECONDARY)) {
                    RemitterRequester.getInstance(this.context).sendRequest(
                            this.resultListener, AppConstants.remitterEndpointSecondary, params);
                } else if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_PPI)) {
                    RemitterRequester.getInstance(this.context).sendRequest(
                            this.resultListener, AppConstants.remitterEndpointTertiary, params);
                }
            } else {
                // With no connection, only the network error dialog is shown and no request is
                // made.
                new DialogBuilder(this.context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
        }
    }

    /**
     * No progress dialog is shown for this request. Its response still arrives through
     * onResult.
     */
    private void sendTransactionReceipt() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(this.context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, this.session.getApiToken());
                params.put(AppConstants.platformKey, AppConstants.platformValue);
                // Sends only the token and platform, through LoginController built with the
                // application context instead of the activity.
                LoginController.getInstance(this.getApplicationContext()).sendRequest(
                        this.resultListener, AppConstants.receiptEndpoint, params);
            } else {
                new DialogBuilder(this.context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
        }
    }

    /**
     * Builds the transfer request: token, customer, amount, payload, mode, a transaction id, the
     * platform, and a provider code chosen with the endpoint by DMR type. The transaction id is
     * the API token, an underscore and the current time in milliseconds, e.g. "abc_1234".
     */
    public final void submitTransfer(String amount, String payload, String mode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(this.context)) {
                // When the stored preference is "true", the parameters are built only after
                // SecureVerifier calls onVerified, and its first argument is added under
                // verificationTokenKey. Otherwise the request is sent at once without that key.
                // Apart from that key, the two branches build the same parameters, so a change to
                // one usually needs the same change in the other.
                if (AppUtils.getPref(AppConstants.verificationRequiredKey).equals("true")) {
                    SecureVerifier.verify(this.context, new VerificationCallback() {
                        @Override
                        public void onVerified(String result, String detail, String extra) {
                            progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                            showProgress();
                            Map<String, String> params = new HashMap<>();
                            params.put(AppConstants.tokenKey, session.getApiToken());
                            params.put(AppConstants.customerKey, session.getIpayCustomer());
                            params.put(AppConstants.amountKey, amount);
                            params.put(AppConstants.payloadKey, payload);
                            params.put(AppConstants.modeKey, mode);
                            params.put(AppConstants.transactionIdKey,
                                    session.getApiToken() + "_" + System.currentTimeMillis());
                            params.put(AppConstants.verificationTokenKey, result);
                            params.put(AppConstants.platformKey, AppConstants.platformValue);
                            // Each DMR type pairs a provider code string with its own transfer
                            // endpoint; an unmatched type sends nothing.
                            if (session.getDmrType().equals(AppConstants.DMR_TYPE_IPAY)) {
                                params.put(AppConstants.providerCodeKey, "503");
                                TransferRequester.getInstance(context).sendRequest(
                                        resultListener, AppConstants.transferEndpointPrimary, params);
                            } else if (session.getDmrType().equals(AppConstants.MODE_SECONDARY)) {
                                params.put(AppConstants.providerCodeKey, "DMR6");
                                TransferRequester.getInstance(context).sendRequest(
                                        resultListener, AppConstants.transferEndpointSecondary, params);
                            } else if (session.getDmrType().equals(AppConstants.DMR_TYPE_PPI)) {
                                params.put(AppConstants.providerCodeKey, "dmtppi");
                                TransferRequester.getInstance(context).sendRequest(
                                        resultListener, AppConstants.transferEndpointTertiary, params);
                            }
                        }
                    });
                } else {
                    this.progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                    showProgress();
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConstants.tokenKey, this.session.getApiToken());
                    params.put(AppConstants.customerKey, this.session.getIpayCustomer());
                    params.put(AppConstants.amountKey, amount);
                    params.put(AppConstants.payloadKey, payload);
                    params.put(AppConstants.modeKey, mode);
                    params.put(AppConstants.transactionIdKey,
                            this.session.getApiToken() + "_" + System.currentTimeMillis());
                    params.put(AppConstants.platformKey, AppConstants.platformValue);
                    if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_IPAY)) {
                        params.put(AppConstants.providerCodeKey, "503");
                        TransferRequester.getInstance(this.context).sendRequest(
                                this.resultListener, AppConstants.transferEndpointPrimary, params);
                    } else if (this.session.getDmrType().equals(AppConstants.MODE_SECONDARY)) {
                        params.put(AppConstants.providerCodeKey, "DMR6");
                        TransferRequester.getInstance(this.context).sendRequest(
                                this.resultListener, AppConstants.transferEndpointSecondary, params);
                    } else if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_PPI)) {
                        params.put(AppConstants.providerCodeKey, "dmtppi");
                        TransferRequester.getInstance(this.context).sendRequest(
                                this.resultListener, AppConstants.transferEndpointTertiary, params);
                    }
                }
            } else {
                new DialogBuilder(this.context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
        }
    }

    /**
     * Sends the token, customer, amount, beneficiaryId and the session's reference key to the OTP
     * endpoint for the DMR type. The reply normally arrives as the "OTP" status, which reveals the
     * OTP field and stores referenceKey.
     */
    public final void requestTransferOtp(String amount) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(this.context)) {
                this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, this.session.getApiToken());
                params.put(AppConstants.customerKey, this.session.getIpayCustomer());
                params.put(AppConstants.amountKey, amount);
                params.put("beneficiaryId", this.beneficiaryId);
                params.put(AppConstants.referenceKeyField, this.session.getReferenceKey());
                params.put(AppConstants.platformKey, AppConstants.platformValue);
                if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_IPAY)) {
                    BeneficiaryRequester.getInstance(this.context).sendRequest(
                            this.resultListener, AppConstants.otpEndpointPrimary, params);
                } else if (this.session.getDmrType().equals(AppConstants.MODE_SECONDARY)) {
                    BeneficiaryRequester.getInstance(this.context).sendRequest(
                            this.resultListener, AppConstants.otpEndpointSecondary, params);
                } else if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_PPI)) {
                    BeneficiaryRequester.getInstance(this.context).sendRequest(
                            this.resultListener, AppConstants.otpEndpointTertiary, params);
                }
            } else {
                // When offline, the transfer button is made visible before the network error
                // dialog is shown.
                findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                new DialogBuilder(this.context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_gen_otp) {
                if (this.session.getIpayKycStatus().equals("1")) {
                    if (validateRblAmount()) {
                        requestTransferOtp(this.amountInput.getText().toString().trim());
                    }
                } else if (validateImpsAmount()) {
                    requestTransferOtp(this.amountInput.getText().toString().trim());
                }
            } else if (view.getId() == R.id.btn_transfer) {
                try {
                    if (this.transferPayload != null) {
                        // A payload that is not valid JSON throws JSONException, which the inner
                        // catch only prints: no dialog appears and nothing is logged.
                        JSONObject json = new JSONObject(this.transferPayload);
                        json.put("otp", this.otpInput.getText().toString().trim());
                        json.put("referenceKey", this.referenceKey);
                        this.transferPayload = json.toString();
                    }
                    // KYC status "1" selects validateRblAmount; any other status uses
                    // validateImpsAmount. The payload must be non-null and non-empty, and the OTP
                    // check runs last.
                    if (this.session.getIpayKycStatus().equals("1")) {
                        if (validateRblAmount() && this.transferPayload != null && !this.transferPayload.isEmpty()) {
                            if (validateOtp()) {
                                // Confirmation dialog titled with the account number. Its message
                                // shows the holder, the account and the amount currently typed.
                                new DialogBuilder(this.context, 0)
                                        .setTitle(this.accountNumber)
                                        .setMessage(this.accountHolderName + " ( " + this.accountNumber + " ) "
                                                + AppConstants.transferPrefix + " Amount " + AppConstants.balancePrefix
                                                + this.amountInput.getText().toString().trim())
                                        .setNegativeButton(this.context.getString(R.string.cancel))
                                        .setPositiveButton(this.context.getString(R.string.confirm))
                                        .setCancelable(true)
                                        .setNegativeListener(new DialogBuilder.DialogButtonListener() {
                                            @Override
                                            public void onButtonClick(DialogBuilder dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveListener(new DialogBuilder.DialogButtonListener() {
                                            @Override
                                            public void onButtonClick(DialogBuilder dialog) {
                                                dialog.dismiss();
                                                // The amount is read from the field again at
                                                // confirmation time. The field stays disabled after
                                                // an "OTP" reply, so it cannot change in between.
                                                transferDetails = transferPayload;
                                                submitTransfer(
                                                        amountInput.getText().toString().trim(),
                                                        transferDetails,
                                                        transferMode);
                                                // Hides the keyboard using the amount field's window
                                                // token once the transfer request has been started.
                                                View focusedView = amountInput;
                                                if (focusedView != null) {
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                                }
                                            }
                                        })
                                        .show();
                            }
                        }
                    } else if (validateImpsAmount() && this.transferPayload != null
                            && !this.transferPayload.isEmpty() && validateOtp()) {
                        new DialogBuilder(this.context, 0)
                                .setTitle(this.accountNumber)
                                .setMessage(this.accountHolderName + " ( " + this.accountNumber + " ) "
                                        + AppConstants.transferPrefix + " Amount " + AppConstants.balancePrefix
                                        + this.amountInput.getText().toString().trim())
                                .setNegativeButton(this.context.getString(R.string.cancel))
                                .setPositiveButton(this.context.getString(R.string.confirm))
                                .setCancelable(true)
                                .setNegativeListener(new DialogBuilder.DialogButtonListener() {
                                    @Override
                                    public void onButtonClick(DialogBuilder dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveListener(new DialogBuilder.DialogButtonListener() {
                                    @Override
                                    public void onButtonClick(DialogBuilder dialog) {
                                        dialog.dismiss();
                                        transferDetails = transferPayload;
                                        submitTransfer(
                                                amountInput.getText().toString().trim(),
                                                transferDetails,
                                                transferMode);
                                        View focusedView = amountInput;
                                        if (focusedView != null) {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                        }
                                    }
                                })
                                .show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            hideProgress();
            // SUCCESS notifies the remitter-details, success and transaction handlers in that
            // order, each with the session and the arguments "1" and "2".
            if (status.equals("SUCCESS")) {
                if (this.remitterDetailsHandler != null) {
                    this.remitterDetailsHandler.onRechargeResult(this.session, null, "1", "2");
                }
                if (this.successHandler != null) {
                    this.successHandler.onRechargeResult(this.session, null, "1", "2");
                }
                if (this.txnHandler != null) {
                    this.txnHandler.onRechargeResult(this.session, null, "1", "2");
                }
            } else if (status.equals("TXN")) {
                this.senderNameView.setText(this.session.getIpayName() + " ( "
                        + AppConstants.balancePrefix + this.session.getIpayConsumedLimit() + " )");
                this.limitView.setText("Available Monthly Limit \u20B9 "
                        + Double.valueOf(this.session.getIpayRemainingLimit()).toString());
                if (this.remitterDetailsHandler != null) {
                    this.remitterDetailsHandler.onRechargeResult(this.session, null, "1", "2");
                }
                if (this.successHandler != null) {
                    this.successHandler.onRechargeResult(this.session, null, "1", "2");
                }
                if (this.txnHandler != null) {
                    this.txnHandler.onRechargeResult(this.session, null, "1", "2");
                }
            } else if (status.equals("OTP")) {
                new DialogBuilder(this.context, 2)
                        .setTitle(this.context.getResources().getString(R.string.success))
                        .setMessage("OTP Successfully sent")
                        .setPositiveButton(this.context.getResources().getString(R.string.ok))
                        .setPositiveListener(new DialogBuilder.DialogButtonListener() {
                            @Override
                            public void onButtonClick(DialogBuilder dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                this.referenceKey = message;
                findViewById(R.id.otpview).setVisibility(View.VISIBLE);
                this.generateOtpButton.setText("Resend OTP");
                this.amountInput.setEnabled(false);
                findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
            } else if (status.equals("IST")) {
                new DialogBuilder(this.context, 3)
                        .setTitle("Session Expired")
                        .setMessage(message)
                        .setPositiveButton(this.context.getResources().getString(R.string.ok))
                        .setPositiveListener(new DialogBuilder.DialogButtonListener() {
                            @Override
                            public void onButtonClick(DialogBuilder dialog) {
                                dialog.dismiss();
                                finish();
                                FlowStep remitterStep = AppConstants.remitterDetailsFlowStep;
                                if (remitterStep != null) {
                                    remitterStep.onRechargeResult(session, null, "REMITTER_DETAILS", "");
                                    ((Activity) context).finish();
                                }
                            }
                        })
                        .show();
            } else if (status.equals("SIPAY")) {
                if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_PPI)) {
                    refreshLimits();
                } else {
                    fetchRemitterDetails();
                }
                sendTransactionReceipt();
                // The refresh flag is set on success, pending and the generic failure path, but
                // not for "Invalid Pin!".
                AppConstants.dataRefreshState = 1;
                new DialogBuilder(this.context, 2)
                        .setTitle("SUCCESS")
                        .setMessage(message)
                        .show();
                // Resets the layout to its onCreate state for the current OTP flag and clears the
                // amount, the OTP and the reference key, ready for a new transfer.
                findViewById(R.id.otpview).setVisibility(View.GONE);
                if (this.session.getTxnOtpRequired().equals("true")) {
                    this.generateOtpButton.setText("Generate OTP");
                    findViewById(R.id.btn_gen_otp).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_transfer).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_gen_otp).setVisibility(View.GONE);
                    findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                }
                this.amountInput.setEnabled(true);
                this.amountInput.setText("");
                this.otpInput.setText("");
                this.referenceKey = "";
            } else if (status.equals("PIPAY")) {
                if (this.session.getDmrType().equals(AppConstants.DMR_TYPE_PPI)) {
                    refreshLimits();
                } else {
                    fetchRemitterDetails();
                }
                sendTransactionReceipt();
                AppConstants.dataRefreshState = 1;
                new DialogBuilder(this.context, 2)
                        .setTitle("PENDING")
                        .setMessage(message)
                        .show();
                findViewById(R.id.otpview).setVisibility(View.GONE);
                if (this.session.getTxnOtpRequired().equals("true")) {
                    this.generateOtpButton.setText("Generate OTP");
                    findViewById(R.id.btn_gen_otp).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_transfer).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_gen_otp).setVisibility(View.GONE);
                    findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                }
                this.amountInput.setEnabled(true);
                this.amountInput.setText("");
                this.otpInput.setText("");
                this.referenceKey = "";
            } else if (status.equals("RNF")) {
                FlowStep rnfStep = AppConstants.rnfFlowStep;
                if (rnfStep != null) {
                    rnfStep.onRechargeResult(this.session, null, "", "OUT");
                    ((Activity) this.context).finish();
                }
            } else if (status.equals("FAILED") && message.equalsIgnoreCase("Invalid Pin!")) {
                new DialogBuilder(this.context, 3)
                        .setTitle(status)
                        .setMessage(message)
                        .show();
            } else {
                AppConstants.dataRefreshState = 1;
                new DialogBuilder(this.context, 3)
                        .setTitle(status)
                        .setMessage(message)
                        .show();
                findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
        }
    }

    /**
     * Inner class that reads the outer activity's fields directly and validates the amount on
     * every change, using the same KYC-based choice of validator as onClick.
     */
    public class AmountTextWatcher implements TextWatcher {
        public View inputView;

        public AmountTextWatcher(View view) {
            this.inputView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The id check makes this watcher do nothing if it is attached to any view other than
            // the amount field.
            if (this.inputView.getId() == R.id.input_amt) {
                try {
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        // A lone "0" is cleared instead of validated
                        if (amountInput.getText().toString().trim().equals("0")) {
                            // Setting the text here triggers onTextChanged again with an empty
                            // field, and that second call hides the error view.
                            amountInput.setText("");
                        } else {
                            if (session.getIpayKycStatus().equals("1")) {
                                validateRblAmount();
                            } else {
                                validateImpsAmount();
                            }
                        }
                    } else {
                        // When the field is empty, no validation runs and any earlier error
                        // message is hidden.
                        amountErrorView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ErrorLogger.getInstance().setTag(TAG);
                    ErrorLogger.getInstance().logException(ex);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
