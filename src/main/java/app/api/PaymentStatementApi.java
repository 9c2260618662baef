/*
 * Loads an account statement as a list of PaymentBean entries and publishes it to
 * SharedData.payments for other code to read. sendRequest posts the parameters to the SessionStore
 * domain plus a path and queues the request. The reply goes through onResponse to parsePayments,
 * which expects a bare JSON array, and failures go to onErrorResponse. The listener learns the
 * outcome from the tag: PAYMENT when the list is ready, ELSE when the server sent no entries,
 * ERROR when parsing or the request failed.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelmerel.model.PaymentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import config.AppConstants;
import data.SharedData;
import listener.ResponseListener;
import network.ApiPostRequest;
import network.QueueProvider;
import zb.SessionStore;

public class PaymentStatementApi implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "PaymentStatementApi";
    public Context context;
    public ResponseListener callback;
    /**
     * Created once by getInstance, which is also the only place baseUrlProvider is set; call it
     * before sendRequest.
     */
    public static PaymentStatementApi instance;
    public RequestQueue requestQueue;
    public static SessionStore baseUrlProvider;
    /**
     * Replaced by a new list on each parse; the same list object is then handed to
     * SharedData.payments.
     */
    public List<PaymentBean> payments;
    /**
     * URL and parameters of the most recent request, sent along with crash reports.
     */
    public String lastRequestInfo="blank";

    public PaymentStatementApi(Context context) {
        this.context = context;
        this.requestQueue =  QueueProvider.getInstance(context).getRequestQueue();
    }

    public static PaymentStatementApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentStatementApi(context);
            baseUrlProvider = new SessionStore(context);
        }
        return instance;
    }


    /**
     * Every field, credit, debit and balance included, is kept as a string; a missing key or a
     * non-object element throws and the whole statement is dropped.
     */
    public void parsePayments(String response) {
        try {
            // Made before the empty check so the else branch can publish an empty list.
            payments = new ArrayList<PaymentBean>();

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The body itself must be an array; an object such as {} fails here and leads to
                // ERROR.
                JSONArray jsonArray = new JSONArray(response);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject obj = jsonArray.getJSONObject(j);
                    PaymentBean payment = new PaymentBean();
                    payment.setId(obj.getString("id"));
                    payment.setCredit(obj.getString("credit"));
                    payment.setDebit(obj.getString("debit"));
                    payment.setBalance(obj.getString("balance"));
                    payment.setSummary(obj.getString("summary"));
                    payment.setTimestamp(obj.getString("timestamp"));
                    payments.add(payment);
                }

                // Assigned only after the loop, so a failure partway through leaves the previous
                // statement in SharedData.
                SharedData.payments = payments;
                callback.onResult("PAYMENT", "Load");
            } else {
                // An empty reply publishes the empty list and so clears any statement from an
                // earlier request.
                SharedData.payments = payments;
                callback.onResult("ELSE", "Account fills not found!");
            }
        } catch (Exception e) {
            // The listener is told before the crash report with the request and raw body is
            // recorded.
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+response));
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }


    @Override
    public void onResponse(String response) {
        parsePayments(response);
    }

    /**
     * Only 404, 500, 503 and 504 have their own messages; any other status gets
     * DEFAULT_ERROR_MESSAGE, and every error is recorded as a crash report.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            NetworkResponse response = error.networkResponse;
            // With no HTTP reply (networkResponse null), the generic message is sent.
            if (response != null && response.data != null) {

                switch (response.statusCode) {
                    case 404:
                        callback.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
                        break;

                    default:
                        callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
                        break;
                }

                if (AppConstants.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A throw while picking the message still ends in the generic ERROR result.
            callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+error.toString()));

    }


    /**
     * The URL is the SessionStore domain with url appended directly; the result comes back through
     * the lambdas, not through this call.
     */
    public void sendRequest(ResponseListener callback, String url, Map<String, String> jsonParams) {
        // Each request reports to the listener it was sent with, even when another request
        // was sent before its reply.
        this.callback = callback;
        ApiPostRequest jsObjRequest = new ApiPostRequest(baseUrlProvider.getDomain() + url, jsonParams,
                response -> { this.callback = callback; onResponse(response); },
                error -> { this.callback = callback; onErrorResponse(error); });
        if (AppConstants.DEBUG) {
            Log.e(TAG, baseUrlProvider.getDomain() + url + jsonParams.toString());
        }
        lastRequestInfo=baseUrlProvider.getDomain() + url + jsonParams.toString();
        // 1000 * 60 * 5 = 300000 ms for the first try, one retry, and Volley doubles the timeout
        // for it because the multiplier is 1.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 5, 1, 1f));
        requestQueue.add(jsObjRequest);
    }

}
