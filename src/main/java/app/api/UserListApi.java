/*
 * Loads a list of users as UserListBean entries and publishes it to SharedData.users for other
 * code to read. sendRequest posts the parameters to the SessionStore domain plus a path and queues
 * the request. onResponse passes the body to parseUsers, which expects a bare JSON array, and
 * failures go to onErrorResponse. The listener gets USER when the list is ready, ELSE when the
 * server sent no users, and ERROR when parsing or the request failed.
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
import com.pelmerel.model.UserListBean;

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

public class UserListApi implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "UserListApi";
    public Context context;
    public ResponseListener callback;
    /**
     * Created once by getInstance, the only place that also sets baseUrlProvider, so call it
     * before sendRequest.
     */
    public static UserListApi instance;
    public RequestQueue requestQueue;
    public static SessionStore baseUrlProvider;
    /**
     * Replaced with a new list on every parse; that same object is handed to SharedData.users.
     */
    public List<UserListBean> users;
    /**
     * URL and parameters of the latest request, put in front of crash reports.
     */
    public String lastRequestInfo="blank";
    public UserListApi(Context context) {
        this.context = context;
        this.requestQueue =  QueueProvider.getInstance(context).getRequestQueue();
    }

    public static UserListApi getInstance(Context context) {
        if (instance == null) {
            instance = new UserListApi(context);
            baseUrlProvider = new SessionStore(context);
        }
        return instance;
    }


    /**
     * username, name, balance and userid are all read as strings; a missing key or a non-object
     * element throws and the whole list is dropped with an ERROR result.
     */
    public void parseUsers(String response) {
        try {
            // Made before the empty check so the else branch has an empty list to publish.
            users = new ArrayList<UserListBean>();

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The body must itself be an array; a JSON object throws here and is reported as
                // ERROR.
                JSONArray jsonArray = new JSONArray(response);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject obj = jsonArray.getJSONObject(j);
                    UserListBean user = new UserListBean();
                    user.setUsername(obj.getString("username"));
                    user.setName(obj.getString("name"));
                    user.setBalance(obj.getString("balance"));
                    user.setUserid(obj.getString("userid"));
                    users.add(user);
                }
                // Assigned only after the loop, so a failure partway through leaves the previous
                // list in SharedData.
                SharedData.users = users;
                callback.onResult("USER", "Load");
            } else {
                // An empty reply publishes the new empty list, so earlier users are cleared.
                SharedData.users = users;
                callback.onResult("ELSE", "Users not found!");
            }
        } catch (Exception e) {
            // The listener is told first, then the request and raw body go to the crash report.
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
        parseUsers(response);
    }

    /**
     * Only 404, 500, 503 and 504 have their own messages; any other status, such as 401, gets
     * DEFAULT_ERROR_MESSAGE, and every error is recorded.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            NetworkResponse response = error.networkResponse;
            // No HTTP reply leaves networkResponse null, and then the generic message is sent.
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
            // Any throw while choosing the message still ends in the generic ERROR result.
            callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+error.toString()));
    }


    /**
     * The URL is the domain and url joined with nothing in between; results come back through the
     * lambdas.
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
        // 300000 ms (1000 * 60 * 5) for the first try and one retry, whose timeout Volley doubles
        // because the multiplier is 1.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 5, 1, 1f));
        requestQueue.add(jsObjRequest);
    }

}
