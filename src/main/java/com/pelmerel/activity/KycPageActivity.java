/*
 * Lets the user verify an Aadhaar number in two steps (number, then OTP) and a PAN, and locks each
 * field once the stored login response marks it verified. initViews builds the screen from the KYC
 * state held in SessionStore. onClick validates input and calls submitVerification, which sends a
 * request tagged with a type string, and onResult branches on that same string. A successful
 * AADHAAR reply stores otpReference and otpHash and reveals the OTP input. A successful
 * AADHAAR_OTP or PANCARD reply calls requestKycStatus, and a "SUCCESS" type in onResult rebuilds
 * the screen through initViews.
 */
package com.pelmerel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.pelmerel.R;
import com.pelmerel.model.login.LoginResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.api.KycApiRequester;
import app.api.KycStatusRequester;
import listener.ResponseListener;
import ae.InputValidator;
import base.BaseActivity;
import alert.DialogBuilder;
import config.AppConstants;
import config.NetworkUtils;
import logging.ErrorLogger;
import zb.SessionStore;

/**
 * Acts as its own click listener and as the ResponseListener handed to both requesters, so replies
 * to this screen's requests are delivered to onResult.
 */
public class KycPageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = KycPageActivity.class.getSimpleName();

    /**
     * KYC snapshot read from SessionStore in initViews. Its Aadhaarverify and Pancardverify
     * entries decide which fields are locked and which buttons show.
     */
    public LoginResponse loginResponse;

    public EditText aadhaar;
    public TextView aadhaarerror;

    public EditText otp;
    public TextView otperror;

    public EditText pan;
    public TextView panerror;

    public TextView statusmessage;

    /**
     * Filled from the data object of a successful AADHAAR reply and sent back with the OTP. Both
     * stay empty until such a reply arrives.
     */
    public String otpReference = "";
    public String otpHash = "";

    /**
     * Read from the launching Intent. Only the exact value "ON" makes the logout button visible.
     */
    public String logoutMode = "";

    public SessionStore session;
    public ResponseListener listener;
    public ProgressDialog progressDialog;
    public Context context;


    /**
     * Runs from onCreate and again whenever onResult gets type "SUCCESS". Each run re-reads
     * the login response from the session and works out every visibility again, so the screen
     * always matches the stored KYC state.
     */
    public void initViews() {
        try {

            // Back press is routed through the dispatcher callback and simply finishes the
            // activity.
            registerBackHandler(() -> finish());

            // This inner try keeps a failure while reading the extras from stopping the rest of
            // the setup. The failure is logged and setup continues below.
            try {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    logoutMode = (String) bundle.get(AppConstants.EXTRA_LOGOUT_MODE);
                }

                if (logoutMode.equals("ON")) {
                    findViewById(R.id.logout).setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.getInstance().setTag(TAG);
                ErrorLogger.getInstance().logException(e);
            }


            context = this;
            listener = this;

            // The dialog is not cancelable, so the user cannot dismiss it while a request runs.
            // hideProgress at the start of onResult closes it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);

            session = new SessionStore(getApplicationContext());
            // Re-read on every initViews run, so a session updated after a verification is picked
            // up.
            loginResponse = session.getLoginResponse();

            aadhaar = findViewById(R.id.input_adhaarnumnber);
            aadhaarerror = findViewById(R.id.error_adhaarnumber);

            otp = findViewById(R.id.input_aadhaar_otp);
            otperror = findViewById(R.id.error_aadhaar_otp);

            // The OTP input and its verify button start hidden. Only a successful AADHAAR reply in
            // onResult shows them.
            findViewById(R.id.aadhaar_otp).setVisibility(View.GONE);
            findViewById(R.id.btn_aadhaar_verify).setVisibility(View.GONE);

            findViewById(R.id.btn_aadhaar_verify_otp).setOnClickListener(this);
            findViewById(R.id.btn_aadhaar_verify).setOnClickListener(this);

            // For a verified Aadhaar, this shows the verified badge, hides every OTP control, and
            // makes the field read-only by removing focus, editing, cursor and key listener. It
            // also shows the PAN verify button, which the PAN block below hides again if PAN is
            // verified as well.
            if (loginResponse.getKyc().Aadhaarverify.Isverified) {
                findViewById(R.id.aadhaar_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.aadhaar_otp).setVisibility(View.GONE);
                findViewById(R.id.btn_aadhaar_verify_otp).setVisibility(View.GONE);
                findViewById(R.id.btn_aadhaar_verify).setVisibility(View.GONE);

                aadhaar.setText(loginResponse.getKyc().Aadhaarverify.Value);
                aadhaar.setFocusable(false);
                aadhaar.setEnabled(false);
                aadhaar.setCursorVisible(false);
                aadhaar.setKeyListener(null);
                aadhaar.setBackgroundColor(Color.TRANSPARENT);

                findViewById(R.id.note_adhaarnumber).setVisibility(View.GONE);

                findViewById(R.id.btn_pan_verify).setVisibility(View.VISIBLE);

            } else {
                // For an unverified Aadhaar, any stored value is prefilled so the user can resend
                // or correct it. A null value leaves the field as laid out.
                if (loginResponse.getKyc().Aadhaarverify.Value != null) {
                    aadhaar.setText(loginResponse.getKyc().Aadhaarverify.Value);
                }
            }


            pan = findViewById(R.id.input_pancardno);
            panerror = findViewById(R.id.error_pancardno);

            findViewById(R.id.btn_pan_verify).setOnClickListener(this);

            // Same locking pattern as Aadhaar: a verified PAN shows its badge, hides its verify
            // button and becomes read-only.
            if (loginResponse.getKyc().Pancardverify.Isverified) {
                findViewById(R.id.pancard_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_pan_verify).setVisibility(View.GONE);
                pan.setText(loginResponse.getKyc().Pancardverify.Value);
                pan.setFocusable(false);
                pan.setEnabled(false);
                pan.setCursorVisible(false);
                pan.setKeyListener(null);
                pan.setBackgroundColor(Color.TRANSPARENT);

            } else {
                if (loginResponse.getKyc().Pancardverify.Value != null) {
                    pan.setText(loginResponse.getKyc().Pancardverify.Value);
                }
            }

            statusmessage = findViewById(R.id.status_msg);
            // The status message is cleared and hidden on every rebuild.
            findViewById(R.id.status_msg).setVisibility(View.GONE);
            statusmessage.setText("");

            // When both checks are verified, continue and logout appear only in logout mode "ON",
            // and both are hidden otherwise. If either check is unverified, this block leaves the
            // buttons as set above.
            if (loginResponse.getKyc().Aadhaarverify.Isverified && loginResponse.getKyc().Pancardverify.Isverified) {
                if (logoutMode.equals("ON")) {
                    findViewById(R.id.logout).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_con).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.logout).setVisibility(View.GONE);
                    findViewById(R.id.btn_con).setVisibility(View.GONE);
                }
            }

            findViewById(R.id.back).setOnClickListener(this);
            findViewById(R.id.logout).setOnClickListener(this);
            findViewById(R.id.btn_con).setOnClickListener(this);

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        try {
            // Sends only the number. The OTP controls are hidden on every tap, whether or not
            // validation passed, and come back only after a successful reply.
            if (view.getId() == R.id.btn_aadhaar_verify_otp) {
                if (validateAadhaar()) {
                    submitVerification("AADHAAR", aadhaar.getText().toString().trim(), "", "");
                }

                findViewById(R.id.aadhaar_otp).setVisibility(View.GONE);
                findViewById(R.id.btn_aadhaar_verify).setVisibility(View.GONE);

            } else if (view.getId() == R.id.btn_aadhaar_verify) {
                // Re-validates the number, then sends the OTP together with the otpReference and
                // otpHash kept from the earlier AADHAAR reply.
                if (validateAadhaar() && validateOtp()) {
                    submitVerification("AADHAAR_OTP", otp.getText().toString().trim(), otpReference, otpHash);
                }

            } else if (view.getId() == R.id.btn_pan_verify) {
                if (validatePan()) {
                    submitVerification("PANCARD", pan.getText().toString().trim(), "", "");
                }

            } else if (view.getId() == R.id.back) {
                this.finish();

            } else if (view.getId() == R.id.logout) {
                // Resets the OTP session in SessionStore with blank values before closing the
                // screen.
                session.setLoginOtpSession(AppConstants.SESSION_RESET, AppConstants.SESSION_BLANK, AppConstants.SESSION_BLANK);
                this.finish();

            } else if (view.getId() == R.id.btn_con) {
                // Continue opens CustomActivity and removes this screen from the back stack.
                startActivity(new Intent(context, CustomActivity.class));
                this.finish();
            }

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on open. focusView switches it to always visible when a
        // validation error focuses a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kycpage);

        initViews();
    }

    @Override
    public void onResult(String type, String message) {
        try {
            // Every reply closes the progress dialog first. This includes the status reply, for
            // which no dialog was shown.
            hideProgress();
            JSONObject response;
            String status;
            String statuscode;

            if (type.equals("AADHAAR")) {
                // The literal text "null" and an empty string are both treated as no reply, and
                // nothing is shown.
                if (!message.equals("null") && !message.equals("")) {
                   response= new JSONObject(message);

                    // getString throws if "statuscode" or "status" is missing. The outer catch
                    // logs it and no dialog appears.
                    statuscode = response.getString("statuscode");
                    status = response.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        if (response.has("data")) {
                            // "data" is read as a string and parsed again. If "data" is absent, a
                            // SUCCESS reply shows no dialog and leaves the OTP controls hidden.
                            JSONObject data = new JSONObject(response.getString("data"));

                            otpReference = data.getString("otpreference");
                            otpHash = data.getString("hash");

                            new DialogBuilder(context, 2).setTitle(statuscode).setMessage(status).show();

                            findViewById(R.id.aadhaar_otp).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_aadhaar_verify).setVisibility(View.VISIBLE);
                        }

                    } else {
                        new DialogBuilder(context, 3).setTitle(statuscode).setMessage(status).show();
                    }
                }

            } else if (type.equals("AADHAAR_OTP") || type.equals("PANCARD")) {
                if (!message.equals("null") && !message.equals("")) {
                    response= new JSONObject(message);
                    statuscode = response.getString("statuscode");
                    status = response.getString("status");
                    if (statuscode.equals("SUCCESS")) {
                       new DialogBuilder(context, 2).setTitle(statuscode).setMessage(status).show();
                        // reload the KYC state after a successful verification
                        requestKycStatus();

                    } else {
                        new DialogBuilder(context, 3).setTitle(statuscode).setMessage(status).show();
                    }
                }

            } else if (type.equals("SUCCESS")) {
                initViews();

            } else if (type.equals("FAILED")) {
                // For FAILED, ERROR and any unknown type, the message is shown as raw text under
                // the oops title.
                new DialogBuilder(context, 1).setTitle(getString(R.string.oops)).setMessage(message).show();

            } else if (type.equals("ERROR")) {
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(message).show();

            } else {
                new DialogBuilder(context, 3).setTitle(getString(R.string.oops)).setMessage(message).show();
            }

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    /**
     * value is the one being checked. reference and hash are used only for "AADHAAR_OTP".
     */
    private void submitVerification(String type, String value, String reference, String hash) {

        try {
            // When offline, no request is made and no progress dialog appears. The user sees the
            // network message instead.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                showProgress();

                // Every request carries the session API token and JSON format. The type string
                // picks the extra fields and action, and is passed to sendRequest as its last
                // argument.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, session.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);

                if (type.equals("AADHAAR")) {
                    // Step one sends only the Aadhaar number.
                    params.put(AppConstants.KEY_AADHAAR, value);
                    KycApiRequester.getInstance(context).sendRequest(listener, AppConstants.ACTION_AADHAAR, params, type);

                } else if (type.equals("AADHAAR_OTP")) {
                    // Step two sends the OTP together with the reference and hash kept from step
                    // one.
                    params.put(AppConstants.KEY_OTP, value);
                    params.put(AppConstants.KEY_OTP_REFERENCE, reference);
                    params.put(AppConstants.KEY_OTP_HASH, hash);
                    KycApiRequester.getInstance(context).sendRequest(listener, AppConstants.ACTION_AADHAAR_OTP, params, type);

                } else if (type.equals("PANCARD")) {
                    params.put(AppConstants.KEY_PAN, value);
                    KycApiRequester.getInstance(context).sendRequest(listener, AppConstants.ACTION_PANCARD, params, type);
                }

            } else {
                new DialogBuilder(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }

    }


    /**
     * The reply is expected back in onResult. No progress dialog is shown for this request.
     */
    private void requestKycStatus() {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                // Sends only the token and format. The status reply comes back through the same
                // listener as the verification replies.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, session.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);

                // Uses the application context, while submitVerification passes the activity
                // context to its requester.
                KycStatusRequester.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.ACTION_KYC_STATUS, params);

            } else {
                new DialogBuilder(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }


    /**
     * Runs three checks in order and stops at the first failure: blank after trimming, rejected by
     * InputValidator.isValidAadhaar, then fewer than 12 characters. Only the first two failures
     * move focus to the field. A passing number hides the error text.
     */
    private boolean validateAadhaar() {
        if (aadhaar.getText().toString().trim().length() < 1) {
            aadhaarerror.setText(getString(R.string.err_msg_aadhaar));
            aadhaarerror.setVisibility(View.VISIBLE);
            focusView(aadhaar);
            return false;

        } else if (!InputValidator.isValidAadhaar(aadhaar.getText().toString().trim())) {
            aadhaarerror.setText(getString(R.string.err_msg_v_aadhaar));
            aadhaarerror.setVisibility(View.VISIBLE);
            focusView(aadhaar);
            return false;

        } else if (aadhaar.getText().toString().trim().length() < 12) {
            aadhaarerror.setText(getString(R.string.err_msg_v_aadhaar));
            aadhaarerror.setVisibility(View.VISIBLE);
            return false;

        } else {
            aadhaarerror.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Adds an enabled callback tied to this activity's lifecycle that runs the given action on
     * back press. Any exception is only logged.
     */
    public void registerBackHandler(Runnable action) {
        try {
            getOnBackPressedDispatcher().addCallback(
                    this,
                    new OnBackPressedCallback(true) {
                        @Override
                        public void handleOnBackPressed() {
                            action.run();
                        }
                    }
            );
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Only checks that the trimmed OTP is not blank. The error text reuses the OTP hint string.
     */
    public final boolean validateOtp() {
        if (otp.getText().toString().trim().length() < 1) {
            otperror.setText(getString(R.string.hint_otp));
            otperror.setVisibility(View.VISIBLE);
            focusView(otp);
            return false;
        } else {
            otperror.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Checks for a blank PAN, then asks InputValidator.isValidPan. Both failures show an error and
     * focus the field, and success hides the error.
     */
    private boolean validatePan() {
        if (pan.getText().toString().trim().length() < 1) {
            panerror.setText(getString(R.string.err_msg_pan));
            panerror.setVisibility(View.VISIBLE);
            focusView(pan);
            return false;

        } else if (!InputValidator.isValidPan(pan.getText().toString().trim())) {
            panerror.setText(getString(R.string.err_msg_v_pan));
            panerror.setVisibility(View.VISIBLE);
            focusView(pan);
            return false;

        } else {
            panerror.setVisibility(View.GONE);
        }

        return true;
    }


    /**
     * The isShowing guard prevents a second show call when the dialog is already up.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
