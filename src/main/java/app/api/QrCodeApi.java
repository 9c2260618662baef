/*
 * Requests a QR code link over POST and gives it to a ResponseListener. sendRequest builds the URL
 * from the SessionStore domain and queues the request. onResponse hands the body to parseQrCode,
 * which reads statuscode, status and an optional qrcodelink from a JSON object. Network failures
 * of any kind go to onErrorResponse, which sends one fixed connection message without looking at
 * the HTTP status.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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

public class QrCodeApi implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "QrCodeApi";
    public Context context;
    public ResponseListener callback;
    /**
     * Made once by getInstance, which also creates the static SessionStore that sendRequest
     * depends on.
     */
    public static QrCodeApi instance;
    public RequestQueue requestQueue;
    public static SessionStore baseUrlProvider;
    /**
     * URL and parameters of the latest sendRequest call, added to every crash report.
     */
    public String lastRequestInfo="blank";
    public QrCodeApi(Context context) {
        this.context = context;
        this.requestQueue =  QueueProvider.getInstance(context).getRequestQueue();
    }

    public static QrCodeApi getInstance(Context context) {
        if (instance == null) {
            instance = new QrCodeApi(context);
            baseUrlProvider = new SessionStore(context);
        }
        return instance;
    }
    /**
     * statuscode and status must both be present or the parse fails with ERROR; qrcodelink alone
     * is optional.
     */
    public void parseQrCode(String response) {
        try {

            String statuscode="";
            String qrcodelink = "";

            // "null", an empty body and "[]" are tested before parsing and reported as "ELSE".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject obj = new JSONObject(response);

                statuscode=obj.getString("statuscode");
                String Rsmessage =obj.getString("status");
                if (obj.has("qrcodelink")) {
                    qrcodelink = obj.getString("qrcodelink");
                }

                // Example: {"statuscode":"SUCCESS","status":"ok"} without a link gives
                // onResult("QR", ""), so the listener has to handle an empty link.
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult("QR", qrcodelink);
                } else {

                    if (statuscode.equals("FAILED")) {
                        callback.onResult(statuscode, Rsmessage);
                    } else {
                        // Other codes keep the server message and add the stock text: status
                        // "busy" becomes "busy Server not Responding!".
                        callback.onResult(statuscode, Rsmessage + " Server not Responding!");
                    }

                }
            } else {
                callback.onResult("ELSE", "Server not Responding!");
                // An empty reply is recorded as a crash report here as well as on the ERROR path.
                FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+response));
            }
        } catch (Exception e) {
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
        public void onResponse ( final String response){
            parseQrCode(response);
        }


        /**
         * Every failure, whether a timeout or an HTTP 500, gets the same message and the HTTP
         * status is not read.
         */
        @Override
        public void onErrorResponse (VolleyError error){
            callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
            if (AppConstants.DEBUG) {
                Log.e(TAG, "onErrorResponse  :: " + error.toString());
            }
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+error.toString()));
        }

    /**
     * The URL is the domain followed directly by url, with no separator added.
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
        // 300000 ms for the first try and one retry, which Volley gives 600000 ms because the
        // multiplier is 1.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 5, 1, 1f));
        requestQueue.add(jsObjRequest);
    }

}
