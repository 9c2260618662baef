/*
 * Sends a POST request whose reply is a JSON object with statuscode and status, and passes the
 * outcome to a ResponseListener with the server's own statuscode as the tag. sendRequest adds the
 * path to the SessionStore domain, notes the request for crash reports and queues it. Volley then
 * calls onResponse, which runs parseResult, or onErrorResponse, which turns HTTP status codes into
 * fixed messages. Callers see SUCCESS or FAILED with the server message, any other code with a
 * stock message, and ELSE or ERROR when the body is empty or cannot be read.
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

import org.json.JSONObject;

import java.util.Map;

import config.AppConstants;
import listener.ResponseListener;
import network.ApiPostRequest;
import network.QueueProvider;
import zb.SessionStore;

public class GenericStatusApi implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "GenericStatusApi";
    public Context context;
    public ResponseListener callback;
    public static GenericStatusApi instance;
    public RequestQueue requestQueue;
    /**
     * Created only in getInstance, so that method must run before sendRequest reads the domain.
     */
    public static SessionStore baseUrlProvider;
    /**
     * Replaced by each sendRequest call, so a crash report from any reply carries the latest
     * request.
     */
    public String lastRequestInfo="blank";

    public GenericStatusApi(Context context) {
        this.context = context;
        this.requestQueue =  QueueProvider.getInstance(context).getRequestQueue();
    }

    public static GenericStatusApi getInstance(Context context) {
        if (instance == null) {
            instance = new GenericStatusApi(context);
            baseUrlProvider = new SessionStore(context);
        }
        return instance;
    }



    /**
     * Both keys are read before the code is tested, so a reply without status throws and becomes
     * ERROR even when statuscode alone is present.
     */
    public void parseResult(String response) {
        try {

            String statuscode="";

            // "null", an empty body and "[]" are tested before parsing and reported as "ELSE".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject obj = new JSONObject(response);

                statuscode=obj.getString("statuscode");
                String Rsmessage =obj.getString("status");



                // The comparison is exact and case-sensitive: "success" is not SUCCESS and ends in
                // the last branch.
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult(statuscode, Rsmessage);
                } else {

                    if (statuscode.equals("FAILED")) {
                        callback.onResult(statuscode, Rsmessage);
                    } else {
                        // Example: {"statuscode":"PENDING","status":"queued"} gives
                        // onResult("PENDING", "Server not Responding!"), and the server text is
                        // dropped.
                        callback.onResult(statuscode,"Server not Responding!");
                    }

                }
            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Reached for malformed JSON, missing keys or a null body, since equals throws on
            // null.
            callback.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+response));
        }
        if (AppConstants.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }


    @Override
    public void onResponse(String response) {
        parseResult(response);
    }

    /**
     * 404, 500, 503 and 504 each map to a message; a reply with any other status, or with no body,
     * gets the default one.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            NetworkResponse response = error.networkResponse;
            // Without an HTTP reply networkResponse is null, and the generic message is sent.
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
            // If choosing the message throws, the listener still hears of the failure with the
            // generic text.
            callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+error.toString()));
    }


    /**
     * The full URL is the domain and url joined with nothing in between.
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
        // First try 300000 ms, one retry; with multiplier 1 Volley lets the retry run up to 600000
        // ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 5, 1, 1f));
        requestQueue.add(jsObjRequest);
    }

}
