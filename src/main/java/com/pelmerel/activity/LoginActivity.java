/*
 * Signs a user in. onCreate seeds the stored server domain when none is saved, and skips to
 * CustomActivity when the session already says "login". Otherwise login collects the filled
 * fields, checks the network and sends them through LoginHandler, which calls back onResult. A
 * SUCCESS tag marks the login and opens the home. LOGINOTP reveals the OTP field so the next
 * attempt also sends it. Any other tag shows an error dialog.
 */
package com.pelmerel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelmerel.R;

import java.util.HashMap;
import java.util.Map;

import alert.DialogBuilder;
import app.api.LoginHandler;
import base.BaseActivity;
import config.AppConstants;
import config.NetworkUtils;
import listener.ResponseListener;
import zb.SessionStore;

/**
 * The start: signs the user in through LoginHandler and opens the home. A signed-in user goes
 * straight to the home. Until a server domain is stored, the one in the server_domain setting is.
 */
public class LoginActivity extends BaseActivity implements ResponseListener {
    private SessionStore session;
    private EditText userId, password, otp;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionStore(getApplicationContext());
        // This runs before the login check, so the domain is stored even for a user who goes
        // straight to the home.
        if (session.getDomain().isEmpty()) {
            session.setDomain(getString(R.string.server_domain));
        }
        if (session.getUserLogin().equals("login")) {
            openHome();
            // The return leaves the views and dialog below unset, which holds only because
            // openHome finishes this activity at once.
            return;
        }
        setContentView(R.layout.activity_login);
        userId = findViewById(R.id.input_userid);
        password = findViewById(R.id.input_password);
        otp = findViewById(R.id.input_otp);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
        // Not cancelable, so the user cannot send a second request while one is waiting; onResult
        // dismisses it.
        progressDialog.setCancelable(false);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        Map<String, String> params = new HashMap<>();
        // The || chain stops at the first empty field, so only that field shows an error. The OTP
        // counts only once it is visible.
        if (!filled(userId, AppConstants.KEY_USERNAME, params) || !filled(password, AppConstants.KEY_PASSWORD, params)
                || (otp.getVisibility() == View.VISIBLE && !filled(otp, AppConstants.KEY_OTP, params))) {
            return;
        }
        if (!NetworkUtils.ConnectivityChecker.isConnected(this)) {
            new DialogBuilder(this, 3).setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            return;
        }
        progressDialog.show();
        LoginHandler.getInstance(getApplicationContext()).sendRequest(this, params.get(AppConstants.KEY_USERNAME), true, AppConstants.URL_LOGIN, params);
    }

    /** Puts the field's text under the key; an empty field shows its error instead. */
    private boolean filled(EditText field, String key, Map<String, String> params) {
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            field.setError(getString(R.string.err_msg_empty));
            field.requestFocus();
            return false;
        }
        params.put(key, text);
        return true;
    }

    private void openHome() {
        startActivity(new Intent(this, CustomActivity.class));
        finish();
    }

    @Override
    public void onResult(String tag, String message) {
        progressDialog.dismiss();
        if (tag.equals("SUCCESS")) {
            session.setLoginTime(true);
            openHome();
        } else if (tag.equals("LOGINOTP")) {
            otp.setVisibility(View.VISIBLE);
            otp.requestFocus();
        } else {
            // FAILED picks dialog style 1. Every other unknown tag picks style 3, the same style
            // as the no-network dialog.
            new DialogBuilder(this, tag.equals("FAILED") ? 1 : 3).setTitle(getString(R.string.oops)).setMessage(message).show();
        }
    }
}
