/*
 * Runs a payment as an activity: it reads a gateway name, amount and reference from the launching
 * intent, posts an order request to the order URL for that gateway, and opens the returned deep
 * link through an app chooser. When the chosen app returns, a background thread posts the order id
 * to the status callback URL and shows the returned status, passing a SUCCESS to the listener held
 * by PaymentRequest. The order response fills orderId, deepLink and callbackUrl, and the launcher
 * callback reads them later, so the order step must finish before the payment app is opened. The
 * resultReceived flag is shared by every path: the back handler finishes the activity only once a
 * final status or error has set it.
 */
package com.pelmerel.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelmerel.R;

import config.AppConstants;
import config.NetworkUtils;
import dialoglisteners.DialogActionAdapter;
import helpers.CommonHelper;
import network.ApiClient;
import orderrequests.OrderRequest;
import paymentresult.PaymentRequest;
import paymentresult.PaymentResultListener;
import listener.ResponseListener;
import statusdialog.DialogType;
import statusdialog.StatusDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager extends AppCompatActivity {

    /**
     * Picks the order URL in onCreate. The default "0" matches no gateway, and it becomes null
     * when the intent has extras but no gateway extra.
     */
    public String gateway = "0";
    /**
     * Passed unchanged into the order request form.
     */
    public String amount = "0", reference = "0";
    public Context context;

    /**
     * Becomes true once a final status, an error alert or a failure toast is shown; until then
     * back only shows a processing note.
     */
    public boolean resultReceived = false;
    /**
     * orderId and callbackUrl are replaced from the order response in startPayment. The result
     * callback reads them to ask for the payment status.
     */
    public String orderId = "0", callbackUrl = "/integrations/UPINative/callback_v3.ashx", reserved1 = "", reserved2 = "", reserved3 = "";
    public String reserved4 = "", reserved5 = "", reserved6 = "", deepLink = "0";

    /**
     * Supplies the base URL, auth token, progress dialog and alerts used by this activity.
     */
    public CommonHelper AlertHelper;

    /**
     * Holds the progress dialog first, then any PENDING or failure status dialog, so
     * dismissProgressDialog and onDestroy can close whichever is current.
     */
    public StatusDialog dialog;
    /**
     * Only the SUCCESS branch of the status check reports to this listener.
     */
    public PaymentResultListener resultListener;

    /**
     * Bound in onCreate and updated from the order response handler and the status callback.
     */
    public TextView msg, tvTitle;
    public ProgressBar progressBar;
    public static String TAG = "PaymentManager";

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    public static NetworkUtils.ConnectivityChecker cd = new NetworkUtils.ConnectivityChecker();

    /**
     * Called first in the order response handler so the progress spinner from startPayment is gone
     * before any result is shown.
     */
    private void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paymentmanager);

        CommonHelper DeviceHelper = new CommonHelper(PaymentManager.this);
        // The window style is applied before any dialog or chooser opens over the layout.
        DeviceHelper.applyWindowStyle(getWindow(), getWindow().getDecorView());

        // Set before AlertHelper is built, because the helper is created from this context.
        context = this;
        AlertHelper = new CommonHelper(this.context);
        // Read from a static field on PaymentRequest, so the caller must set it before starting
        // this activity; startPayment stores the same value again.
        resultListener = PaymentRequest.listener;
        // This default is replaced by the order response's "callback" value in startPayment. If
        // that key is absent, the default stays.
        callbackUrl = AlertHelper.getBaseUrl() + "/integrations/UPINative/callback_v3.ashx";
        try {

            /******************* retrieving params from intent start ********************/
            //extract params from the intent
            Bundle bundle = getIntent().getExtras();
            // With no extras at all, gateway keeps "0", no branch below matches, and no payment
            // starts.
            if (bundle != null) {
                // bundle.get returns null for a missing key, and the cast passes null through,
                // which is why gateway is null-checked before use.
                gateway = (String) bundle.get(PaymentRequest.EXTRA_GATEWAY);
                amount = (String) bundle.get(PaymentRequest.EXTRA_AMOUNT);
                reference = (String) bundle.get(PaymentRequest.EXTRA_REFERENCE);
            }
            /******************* retrieving params from intent end ********************/

            /*************************** performing operation based on the action start*********/
            if (gateway != null) {
                // Each gateway only chooses the order endpoint. For example, "icici" passes
                // ICICI_ORDER_URL, which startPayment receives as its callbackURL parameter and
                // uses for the order request, not for the status check.
                if (gateway.equals("payumoney")) {
                    startPayment(context, amount, reference, AppConstants.PAYUMONEY_ORDER_URL, resultListener);
                } else if (gateway.equals("icici")) {
                    startPayment(context, amount, reference, AppConstants.ICICI_ORDER_URL, resultListener);
                } else if (gateway.equals("lordafen")) {
                    startPayment(context, amount, reference, AppConstants.LORDAFEN_ORDER_URL, resultListener);
                } else if (gateway.equals("yesbank")) {
                    startPayment(context, amount, reference, AppConstants.YESBANK_ORDER_URL, resultListener);
                }
            }
            /*************************** performing operation based on the action end*********/

            registerBackHandler(new Runnable() {
                @Override
                public void run() {
                    if (resultReceived) {
                        finish();
                    } else {
                        Toast.makeText(context, R.string.processing_note, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The views are looked up after startPayment has been called. Both the order response
            // handler and the status callback write to them.
            tvTitle = findViewById(R.id.title);
            progressBar = findViewById(R.id.progressBar);
            msg = findViewById(R.id.msg);
        } catch (Exception ex) {
            // Any failure during setup is logged and sent to Crashlytics, with TAG logged as a
            // breadcrumb. The activity stays open with whatever state was reached.
            Log.e("Exception", " == " + ex);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * Adds an enabled callback tied to this activity's lifecycle, so back presses go to the
     * runnable instead of the default finish.
     */
    public void registerBackHandler(final Runnable callback) {
        try {
            this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    callback.run();
                }
            });
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The result code and data are ignored: every return from
     * the chooser triggers a server status check.
     */
    public ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Tells the user the status is being checked while the request runs.
                    tvTitle.setText(R.string.please_wait);
                    Toast toast = Toast.makeText(context,
                            AppConstants.PAYMENT_CHECK_MSG,
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // The thread only builds the body and enqueues the call. The response itself
                    // arrives on OkHttp's own callback thread.
                    new Thread(new Runnable() {
                        public void run() {
                            // Do network action in this function
                            JSONObject apiParams = new JSONObject();
                            try {
                                apiParams.put("orderId", orderId);
                            } catch (JSONException ex) {
                                ex.fillInStackTrace();
                            }
                            if (AppConstants.DEBUG) {
                                Log.e("map : ", apiParams.toString());
                            }
                            // Posts a JSON body such as {"orderId":"A1"} to callbackUrl, which is
                            // the order response's "callback" value if one was given.
                            Call call = ApiClient.getInstance().post(callbackUrl, apiParams.toString());
                            call.enqueue(new Callback() {
                                @Override
                                public void onResponse(Call call, Response newresponse) throws IOException {
                                    // OkHttp runs this callback on a background thread; the
                                    // screen is updated through runOnUiThread, so the thread
                                    // returns to OkHttp's pool when the callback ends.
                                    String getres = newresponse.body().string();
                                    if (AppConstants.DEBUG) {
                                        Log.e("success........", "success" + getres);
                                    }
                                    // An empty body, "null" or "[]" is handled as a failed
                                    // check, so the user can leave.
                                    if (getres.equals("null") || getres.equals("") || getres.equals("[]")) {
                                        onFailure(call, new IOException("empty status"));
                                    } else {
                                        try {
                                            JSONObject jsnMain = new JSONObject(getres);
                                            // Both values fall back to "" when their key is
                                            // missing. An empty status code matches neither
                                            // SUCCESS nor PENDING, so it takes the failure branch.
                                            // For example,
                                            // {"statuscode":"PENDING","status":"Awaiting"} shows
                                            // PENDING with the message "Awaiting".
                                            final String status = jsnMain.has("statuscode") ? jsnMain.getString("statuscode") : "", message = jsnMain.has("status") ? jsnMain.getString("status") : "";
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The status code is compared exactly and is
                                                    // case-sensitive, so "success" goes to the failure
                                                    // branch.
                                                    if (status.equals("SUCCESS")) {
                                                        tvTitle.setText(status);
                                                        tvTitle.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        msg.setText(message);
                                                        // The listener is told first and the activity
                                                        // finishes immediately, without a dialog.
                                                        if (resultListener != null) {
                                                            resultListener.onPaymentResult(status, message, "", null);
                                                            finish();
                                                        }
                                                    } else if (status.equals("PENDING")) {
                                                        tvTitle.setText(status);
                                                        tvTitle.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        msg.setText(message);
                                                        // PENDING shows a non-cancelable dialog, so the user
                                                        // can only leave by confirming it, and confirming
                                                        // finishes the activity.
                                                        dialog = StatusDialog.create(context);
                                                        dialog.setType(DialogType.SUCCESS).setTitle(status).setMessage(message).setCancelable(false).show(new DialogActionAdapter() {
                                                            @Override
                                                            public void onConfirm(Dialog sDialog) {
                                                                super.onConfirm(sDialog);
                                                                finish();
                                                            }
                                                        });
                                                    } else {
                                                        tvTitle.setText(status);
                                                        tvTitle.setTextColor(Color.parseColor(AppConstants.COLOR_FAILED));
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        msg.setText(message);
                                                        // Every other code, including "", shows an ALERT
                                                        // dialog that finishes the activity on confirm.
                                                        dialog = StatusDialog.create(context);
                                                        dialog.setType(DialogType.ALERT).setTitle(status).setMessage(message).setCancelable(false).show(new DialogActionAdapter() {
                                                            @Override
                                                            public void onConfirm(Dialog sDialog) {
                                                                super.onConfirm(sDialog);
                                                                finish();
                                                            }
                                                        });
                                                    }
                                                    // Set after all three branches, so back is allowed
                                                    // once any status is shown.
                                                    resultReceived = true;
                                                }
                                            });
                                        } catch (JSONException ex) {
                                            ex.fillInStackTrace();
                                            // Unparseable JSON is routed to onFailure, so the user
                                            // gets the same toast and can leave.
                                            onFailure(call, new IOException(ex));
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(Call call, IOException t) {
                                    // OkHttp calls back on a background thread, so the Toast is shown on the UI thread.
                                    // With no status to wait for, back is then allowed.
                                    runOnUiThread(() -> {
                                        Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                        resultReceived = true;
                                    });
                                }
                            });

                        }
                    }).start();
                }
            }
    );

    /**
     * A non-null context replaces the field, and the listener is always replaced. The form sent
     * holds the auth token, amount, reference and platform value, and goes to callbackURL, which
     * here is the gateway's order endpoint.
     */
    public void startPayment(Context context, String amount, String referenceId, String callbackURL, PaymentResultListener resultListener) {
        if (context != null) {
            this.context = context;
        }
        this.resultListener = resultListener;
        // With no network, only an alert is shown, and back is allowed.
        if (cd.isConnected(context)) {
            // Kept in dialog so dismissProgressDialog can close it when the order response
            // arrives.
            dialog = AlertHelper.showDialog(this.context, DialogType.PROGRESS, 0, false);
            Map<String, String> map = new HashMap<>();
            map.put(AppConstants.tokenKey, AlertHelper.getAuthToken());
            map.put(AppConstants.amountKey, amount);
            map.put(AppConstants.KEY_REFERENCE, referenceId);
            map.put(AppConstants.platformKey, AppConstants.platformValue);
            // The handler treats a result of "ORDERID" as an order created, with message holding
            // the order JSON. Any other result is shown as an error.
            OrderRequest.getInstance(this.context).send(new ResponseListener() {
                @Override
                public void onResult(String result, String message) {
                    try {
                        dismissProgressDialog();
                        // handle response
                        if (result.equals("ORDERID")) {
                            // An empty, "null" or "[]" body means no order data came back. A
                            // non-cancelable alert is shown, and confirming it finishes the
                            // activity.
                            if (message.equals("null") || message.isEmpty() || message.equals("[]")) {
                                StatusDialog.create(PaymentManager.this.context).setType(DialogType.ALERT).setTitle(PaymentManager.this.context.getString(R.string.oops)).setMessage(PaymentManager.this.context.getString(R.string.something_try)).setCancelable(false).show(new DialogActionAdapter() {
                                    @Override
                                    public void onConfirm(Dialog sDialog) {
                                        super.onConfirm(sDialog);
                                        finish();
                                    }
                                });
                                resultReceived = true;
                            } else {
                                //successful operation, get order id
                                JSONObject jsnMain = new JSONObject(message);
                                // A missing "orderid" leaves "", which is still posted in the
                                // status check. A missing "callback" keeps the base URL default
                                // set in onCreate.
                                orderId = jsnMain.has("orderid") ? jsnMain.getString("orderid") : "";
                                deepLink = jsnMain.has("deeplink") ? jsnMain.getString("deeplink") : "upi://pay";
                                callbackUrl = jsnMain.has("callback") ? jsnMain.getString("callback") : callbackUrl;
                                if (!deepLink.isEmpty()) {
                                    // Create the Intent from our string uri
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri data = Uri.parse(deepLink);
                                    intent.setData(data);
                                    // The chooser lets the user pick the handling app. Whatever
                                    // that app does, control comes back to intentLauncher's
                                    // callback.
                                    Intent chooser = Intent.createChooser(intent, "Pay with...");
                                    intentLauncher.launch(chooser);
                                } else {
                                    Toast.makeText(PaymentManager.this.context, PaymentManager.this.context.getString(R.string.something_try), Toast.LENGTH_LONG).show();
                                    resultReceived = true;
                                }
                            }
                        } else {
                            // Any result other than "ORDERID" is shown as a failure, with result
                            // as the title and message as the text, in both the screen and a
                            // non-cancelable alert.
                            tvTitle.setText(result);
                            tvTitle.setTextColor(Color.parseColor(AppConstants.COLOR_FAILED));
                            progressBar.setVisibility(View.INVISIBLE);
                            msg.setText(message);
                            StatusDialog.create(PaymentManager.this.context).setType(DialogType.ALERT).setTitle(result).setMessage(message).setCancelable(false).show(new DialogActionAdapter() {
                                @Override
                                public void onConfirm(Dialog sDialog) {
                                    super.onConfirm(sDialog);
                                    finish();
                                }
                            });
                            resultReceived = true;
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                        Toast.makeText(PaymentManager.this.context, PaymentManager.this.context.getString(R.string.something_try), Toast.LENGTH_LONG).show();
                        resultReceived = true;
                    }
                }

            }, callbackURL, map);
        }else {
            // With no connection, no request is sent and only an alert is shown.
            AlertHelper.showAlert(this.context, DialogType.ALERT, this.context.getString(R.string.oops), this.context.getString(R.string.network_conn));
            resultReceived = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress or status dialog that is still showing, so it does not outlive the
        // activity window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
