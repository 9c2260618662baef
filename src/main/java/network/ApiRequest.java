package network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

import config.AppConstants;
import listener.ResponseListener;
import zb.SessionStore;

/**
 * The shape of the app/api request classes: posts the params to the session's domain plus a path,
 * reads the reply's statuscode and status, and reports a tag and a message to the listener. A
 * SUCCESS reply goes to onSuccess, which stores what it carries and names the tag to report;
 * any other statuscode is reported as itself, with the server's status text.
 */
public abstract class ApiRequest implements Response.Listener<String>, Response.ErrorListener {
    public final String tag;
    public Context context;
    public ResponseListener callback;
    public RequestQueue requestQueue;
    public SessionStore session;
    public String lastRequestInfo = "blank";

    protected ApiRequest(Context context, String tag) {
        this.context = context.getApplicationContext();
        this.tag = tag;
        this.requestQueue = QueueProvider.getInstance(context).getRequestQueue();
        this.session = new SessionStore(this.context);
    }

    /** Stores what a SUCCESS reply carries and returns the tag to report. */
    protected abstract String onSuccess(JSONObject reply) throws Exception;

    /** The message reported with a SUCCESS: the server's status text. */
    protected String message(JSONObject reply) throws Exception {
        return reply.getString("status");
    }

    protected void report(String resultTag, String message) {
        if (callback != null) {
            callback.onResult(resultTag, message);
        }
    }

    public void parse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject obj = new JSONObject(response);
                String statuscode = obj.getString("statuscode");
                String status = obj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    report(onSuccess(obj), message(obj));
                } else {
                    report(statuscode, status);
                }
            } else {
                report("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            report("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo + " " + response));
            if (AppConstants.DEBUG) {
                Log.e(tag, e.toString());
            }
        }
    }

    @Override
    public void onResponse(String response) {
        parse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                switch (response.statusCode) {
                    case 404:
                        report("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                        break;
                    case 500:
                        report("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
                        break;
                    case 503:
                        report("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
                        break;
                    case 504:
                        report("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
                        break;
                    default:
                        report("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
                        break;
                }
            } else {
                report("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            report("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo + " " + error.toString()));
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        ApiPostRequest request = new ApiPostRequest(session.getDomain() + url, params,
                response -> { this.callback = callback; onResponse(response); },
                error -> { this.callback = callback; onErrorResponse(error); });
        lastRequestInfo = session.getDomain() + url + params.toString();
        if (AppConstants.DEBUG) {
            Log.e(tag, lastRequestInfo);
        }
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 5, 1, 1f));
        requestQueue.add(request);
    }

    /** The name that the refer and order requests are sent under. */
    public void send(ResponseListener callback, String url, Map<String, String> params) {
        sendRequest(callback, url, params);
    }
}
