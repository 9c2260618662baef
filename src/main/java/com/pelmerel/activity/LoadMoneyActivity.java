/*
 * Adds money through a UPI payment. The user types or picks an amount, picks the main or dmr
 * wallet when a separate DMR balance is enabled, and taps load. onClick checks the amount against
 * the session's UPI bounds, shows a progress dialog, builds an OrderUpiRequest, and hands it to
 * UpiPaymentLauncher with this activity as the UpiOrderListener. onOrderSuccess and onOrderFailed
 * close the dialog, and onTransactionResult shows the final status. A text watcher warns live when
 * the amount falls outside the separate PG bounds.
 */
package com.pelmerel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bhimapp.upisdk.model.OrderUpiRequest;
import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;
import com.pelmerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.LoadMoneyApiRequester;
import listener.ResponseListener;
import base.BaseActivity;
import alert.DialogBuilder;
import config.AppConstants;
import config.NetworkUtils;
import k3.UpiPaymentLauncher;
import l3.UpiOrderListener;
import logging.ErrorLogger;
import zb.SessionStore;

/**
 * The UpiOrderListener callbacks carry the order and transaction results. ResponseListener
 * receives the reply to refreshUserData.
 */
public class LoadMoneyActivity extends BaseActivity implements View.OnClickListener, ResponseListener, UpiOrderListener {

    public static final String TAG = LoadMoneyActivity.class.getSimpleName();

    public EditText amount;
    public TextView validlabel;
    public TextView userlabel;

    public RadioGroup radiogroup;

    /**
     * The wallet sent as the order type. It is "main" by default and also when the DMR choice is
     * hidden.
     */
    public String type = "main";

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SessionStore session;
    public ResponseListener listener;
    public ProgressDialog progressDialog;
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_loadmoney);

        context = this;
        listener = this;
        session = new SessionStore(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_nav_money));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amount = findViewById(R.id.load_amount);
        // The watcher gets the field itself so it can confirm the view id before acting.
        amount.addTextChangedListener(new AmountTextWatcher(amount));
        validlabel = findViewById(R.id.valid);
        userlabel = findViewById(R.id.load_user);
        // Builds a label of the form "to First Last( user )" from the session name fields.
        userlabel.setText("to " + session.getFirstName() + " " + session.getLastName() + "( " + session.getUserName() + " )");

        radiogroup = findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the main and dmr buttons change the type. Any other id keeps the last
                // value.
                if (checkedId == R.id.main) {
                    type = "main";
                } else if (checkedId == R.id.dmr) {
                    type = "dmr";
                }
            }
        });

        // Compares against the exact string "true". Any other value hides the wallet choice and
        // pins type to "main".
        if (session.getSeparateDmrBalance().equals("true")) {
            findViewById(R.id.dmr_view).setVisibility(View.VISIBLE);
        } else {
            type = "main";
            findViewById(R.id.dmr_view).setVisibility(View.GONE);
        }

        // Focuses the amount field at start and, if focus is taken, makes the keyboard visible.
        focusView(amount);

        findViewById(R.id.five_hundred).setOnClickListener(this);
        findViewById(R.id.one_thousand).setOnClickListener(this);
        findViewById(R.id.two_thousand).setOnClickListener(this);
        findViewById(R.id.five_thousand).setOnClickListener(this);
        findViewById(R.id.ten_thousand).setOnClickListener(this);
        findViewById(R.id.twenty_thousand).setOnClickListener(this);
        findViewById(R.id.btn_load).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        try {
            // Each preset replaces the text and moves the cursor to the end. setText also fires
            // the watcher, so a preset outside the PG bounds shows the warning at once.
            if (view.getId() == R.id.five_hundred) {
                amount.setText("500");
                amount.setSelection(amount.length());

            } else if (view.getId() == R.id.one_thousand) {
                amount.setText("1000");
                amount.setSelection(amount.length());

            } else if (view.getId() == R.id.two_thousand) {
                amount.setText("2000");
                amount.setSelection(amount.length());

            } else if (view.getId() == R.id.five_thousand) {
                amount.setText("5000");
                amount.setSelection(amount.length());

            } else if (view.getId() == R.id.ten_thousand) {
                amount.setText("10000");
                amount.setSelection(amount.length());

            } else if (view.getId() == R.id.twenty_thousand) {
                amount.setText("20000");
                amount.setSelection(amount.length());

            } else if (view.getId() == R.id.btn_load) {
                try {
                    // If validation fails, only the label is shown and no order is started.
                    if (validateAmount()) {

                        // Package names of the UPI apps this order allows, passed to the request
                        // as its allowed app list.
                        List<String> allowedApplist = new ArrayList<String>();
                        allowedApplist.add("net.one97.paytm");
                        allowedApplist.add("com.google.android.apps.nbu.paisa.user");
                        allowedApplist.add("in.org.npci.upiapp");
                        allowedApplist.add("com.bharatpe.app");
                        allowedApplist.add("com.phonepe.app");

                        String amt = amount.getText().toString().trim();
                        progressDialog.setMessage(AppConstants.PROGRESS_MESSAGE);
                        // The progress dialog is shown before launch and stays until
                        // onOrderSuccess or onOrderFailed closes it.
                        showProgress();

                        OrderUpiRequest orderRequest = new OrderUpiRequest();
                        orderRequest.setFormat(AppConstants.FORMAT_JSON);
                        orderRequest.setAmt(amt);
                        orderRequest.setApiToken(session.getApiToken());
                        orderRequest.setType(type);
                        orderRequest.setDomainName(session.getFilesDomain());
                        orderRequest.setAllowedApiAppList(allowedApplist);

                        // The activity serves both as the host and as the listener for the order
                        // callbacks. The fragment manager is passed so the launcher can use this
                        // activity's fragments.
                        UpiPaymentLauncher.launch(
                                LoadMoneyActivity.this,
                                this,
                                orderRequest,
                                getSupportFragmentManager()
                        );
                    }

                } catch (Exception e) {
                    // Errors here are only printed. The outer catch never sees them, so they are
                    // not sent to ErrorLogger.
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String type, String result) {
    }

    @Override
    public void onTransactionResult(TransactionRes response) {

        if (AppConstants.DEBUG) Log.e("TransactionDetails", response.toString());

        try {
            // SUCCESS, PENDING and FAILED each show a dialog whose OK button dismisses it and
            // closes the screen. Any other code shows the whole response and keeps the screen
            // open.
            if (response.getStatuscode().equals("SUCCESS")) {
                // Only a SUCCESS transaction sends the refresh request. It is sent before the
                // dialog is built.
                refreshUserData();

                new DialogBuilder(context, 2)
                        .setTitle(response.getStatuscode())
                        .setMessage(response.getStatus())
                        .setPositiveButton(context.getResources().getString(R.string.ok))
                        .setPositiveListener(d -> {
                            d.dismiss();
                            ((Activity) context).finish();
                        }).show();

            } else if (response.getStatuscode().equals("PENDING")) {
                new DialogBuilder(context, 2)
                        .setTitle(response.getStatuscode())
                        .setMessage(response.getStatus())
                        .setPositiveButton(context.getResources().getString(R.string.ok))
                        .setPositiveListener(d -> {
                            d.dismiss();
                            ((Activity) context).finish();
                        })
                        .show();

            } else if (response.getStatuscode().equals("FAILED")) {
                new DialogBuilder(context, 3)
                        .setTitle(response.getStatuscode())
                        .setMessage(response.getStatus())
                        .setPositiveButton(context.getResources().getString(R.string.ok))
                        .setPositiveListener(d -> {
                            d.dismiss();
                            ((Activity) context).finish();
                        })
                        .show();

            } else {
                new DialogBuilder(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage("" + response.toString())
                        .show();
            }

        } catch (Exception e) {
            // If the transaction handling throws, for example on a null statuscode, the whole
            // response text is logged as the exception message.
            if (AppConstants.DEBUG) Log.e(TAG, e.toString());

            ErrorLogger.getInstance().logException(new Exception("" + response.toString()));
        }
    }

    @Override
    public void onOrderSuccess(OrderUpiResponse response) {
        try {
            hideProgress();
            // Clears the amount once the order is created. The watcher then sees empty text and
            // leaves the label unchanged.
            amount.setText("");

        } catch (Exception e) {
            if (AppConstants.DEBUG) Log.e(TAG, e.toString());

            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public void onOrderFailed(String exception) {
        try {
            hideProgress();

            if (AppConstants.DEBUG) Log.e("onOrderFailed", exception);

            // A failed order shows the given text, and OK dismisses the dialog and closes the
            // screen.
            new DialogBuilder(context, 1)
                    .setTitle(context.getResources().getString(R.string.failed))
                    .setMessage(exception)
                    .setPositiveButton(context.getResources().getString(R.string.ok))
                    .setPositiveListener(d -> {
                        d.dismiss();
                        ((Activity) context).finish();
                    }).show();

        } catch (Exception e) {
            if (AppConstants.DEBUG) Log.e(TAG, e.toString());

            ErrorLogger.getInstance().logException(new Exception(exception + ""));
        }
    }


    private void refreshUserData() {

        try {
            // When offline, the network message is shown and no refresh is sent.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.tokenKey, session.getApiToken());
                params.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);

                LoadMoneyApiRequester.getInstance(context).sendRequest(listener, AppConstants.ACTION_LOAD_MONEY, params);

            } else {
                new DialogBuilder(context, 3)
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().logException(e);
        }
    }


    /**
     * An inner, non-static class, so it reads the outer amount, validlabel and session fields
     * directly.
     */
    public class AmountTextWatcher implements TextWatcher {

        public View view;

        public AmountTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * A lone "0" is cleared. That setText re-enters this method with empty text and stops at
         * the length check. Otherwise the value is compared with the PG bounds from the session.
         * With min "100" and max "25000", "50" shows "Paying Default Amount ₹ 100", "30000" shows
         * the max message, and "500" hides the label. Text that parseDouble rejects is logged.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (view.getId() == R.id.load_amount) {
                try {
                    if (amount.getText().toString().trim().equals("0")) {
                        amount.setText("");
                    }
                    if (amount.getText().toString().length() > 0) {

                        if (Double.parseDouble(amount.getText().toString().trim()) < Double.parseDouble(session.getPgMinAmount())) {
                            validlabel.setVisibility(View.VISIBLE);
                            validlabel.setText("Paying Default Amount ₹ " + session.getPgMinAmount());

                        } else if (Double.parseDouble(amount.getText().toString().trim()) > Double.parseDouble(session.getPgMaxAmount())) {
                            validlabel.setVisibility(View.VISIBLE);
                            validlabel.setText("Paying Max Amount ₹ " + session.getPgMaxAmount());

                        } else {
                            validlabel.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    ErrorLogger.getInstance().setTag(TAG);
                    ErrorLogger.getInstance().logException(e);
                    e.printStackTrace();
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Uses the UPI bounds, not the PG bounds the watcher shows. Values equal to a bound pass. An
     * empty or non-numeric amount throws in parseDouble, so it is logged and returns false without
     * showing the label.
     */
    private boolean validateAmount() {

        try {
            if (Double.parseDouble(amount.getText().toString().trim()) < Double.parseDouble(session.getPgUpiMin())) {
                validlabel.setVisibility(View.VISIBLE);
                validlabel.setText("Paying Default Amount ₹ " + session.getPgUpiMin());
                return false;

            } else if (Double.parseDouble(amount.getText().toString().trim()) > Double.parseDouble(session.getPgUpiMax())) {
                validlabel.setVisibility(View.VISIBLE);
                validlabel.setText("Paying Max Amount ₹ " + session.getPgUpiMax());
                return false;
            }

        } catch (Exception e) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * The isShowing guard avoids a second show call.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The isShowing guard makes this safe to call when no dialog is up.
     */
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
