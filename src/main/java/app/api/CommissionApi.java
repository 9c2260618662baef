/*
 * Fetches a table of commissions and turns the JSON reply into Commission objects, each holding
 * DataOuter entries that may carry Slab ranges. sendRequest posts the parameters to the
 * SessionStore domain plus a path, notes the request for crash reports and queues it. Volley then
 * calls onResponse, which hands the body to parseCommissions, or onErrorResponse, which maps HTTP
 * status codes to fixed messages. Every outcome reaches the ResponseListener held in callback as a
 * tag and a message, and a reply is published to SharedData.commissions only when every entry in
 * it parsed.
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
import com.pelmerel.model.Commission;
import com.pelmerel.model.DataOuter;
import com.pelmerel.model.Slab;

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

public class CommissionApi implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "CommissionApi";
    public Context context;
    public ResponseListener callback;
    /**
     * Created lazily by getInstance; the Context from that first call is the one kept, and later
     * calls return the same object whatever Context they pass.
     */
    public static CommissionApi instance;
    public RequestQueue requestQueue;
    /**
     * Static and assigned only inside getInstance; sendRequest reads it, so getInstance must have
     * run before the first request.
     */
    public static SessionStore baseUrlProvider;
    /**
     * After a parse, dataOuters and slabs hold the lists built for the last provider type and the
     * last slab-bearing entry; each Commission and DataOuter keeps its own list.
     */
    public List<DataOuter> dataOuters;
    public List<Commission> commissions;
    public List<Slab> slabs;
    /**
     * URL and parameters of the latest sendRequest call, put in front of every crash report; it
     * reads "blank" until a request has been sent.
     */
    public String lastRequestInfo="blank";

    /**
     * Takes the shared RequestQueue from QueueProvider; baseUrlProvider is not set here.
     */
    public CommissionApi(Context context) {
        this.context = context;
        this.requestQueue =  QueueProvider.getInstance(context).getRequestQueue();
    }

    public static CommissionApi getInstance(Context context) {
        if (instance == null) {
            instance = new CommissionApi(context);
            baseUrlProvider = new SessionStore(context);
        }
        return instance;
    }


    /**
     * Reports (COMM, "null") on success; a missing key or a wrong type makes a JSON getter throw,
     * so one bad entry fails the whole reply with an ERROR result.
     */
    public void parseCommissions(String response) {
        try {

            // New lists on every call, so nothing from an earlier reply carries over, even when
            // this one fails.
            commissions = new ArrayList<Commission>();
            dataOuters = new ArrayList<DataOuter>();
            slabs = new ArrayList<Slab>();


            // Only these three exact strings count as no data; a null body throws on equals and is
            // reported through the catch.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // The response is a bare array; wrap it so it can be read as an object
                String jsonResponse;
                jsonResponse = "{" + "\"listview\":" + response +"}";
                JSONObject jsonObject = new JSONObject(jsonResponse);
                JSONArray jsonArray = jsonObject.getJSONArray("listview");

                for (int j = 0; j < jsonArray.length(); j++) {


                    JSONObject obj = jsonArray.getJSONObject(j);

                    // For example, one array element whose data array has two elements yields one
                    // Commission with two DataOuter entries.
                    Commission commission = new Commission();
                    commission.setProvidertype(obj.getString("providertype"));
                    commission.setIcon(obj.getString("icon"));
                    commission.setProviderscount(obj.getInt("providerscount"));

                    // Each provider type and each entry gets lists of its own.
                    dataOuters = new ArrayList<DataOuter>();
                    JSONArray jsondataArray = obj.getJSONArray("data");

                    for (int p = 0; p < jsondataArray.length(); p++) {
                        JSONObject obj1 = jsondataArray.getJSONObject(p);
                        DataOuter dataOuter = new DataOuter();
                        dataOuter.setProvidername(obj1.getString("providername"));
                        dataOuter.setProvidercode(obj1.getString("providercode"));
                        dataOuter.setIspercent(obj1.getBoolean("ispercent"));
                        dataOuter.setCommission(obj1.getString("commission"));
                        dataOuter.setIsslab(obj1.getBoolean("isslab"));
                        dataOuter.setSlabcount(obj1.getInt("slabcount"));

                        // isslab is read again to decide on slabs; an entry with it false gets no
                        // slab list at all.
                        if (obj1.getBoolean("isslab")) {
                            slabs = new ArrayList<Slab>();
                            JSONArray jsonslabArray = obj1.getJSONArray("slab");

                            for (int q = 0; q < jsonslabArray.length(); q++) {

                                JSONObject obj2 = jsonslabArray.getJSONObject(q);
                                Slab slab = new Slab();
                                slab.setMin(obj2.getInt("min"));
                                slab.setMax(obj2.getInt("max"));
                                slab.setIspercent(obj2.getBoolean("ispercent"));
                                slab.setCommission(obj2.getString("commission"));
                                slabs.add(slab);
                                // Called inside the loop, so an entry with an empty slab array
                                // never has setSlab called; otherwise the same list is set again
                                // after each add.
                                dataOuter.setSlab(slabs);
                            }
                        }

                        dataOuters.add(dataOuter);
                        // In the same way, a provider type whose data array is empty never has
                        // setData called.
                        commission.setData(dataOuters);

                    }
                    commissions.add(commission);
                }


                // Assigned only after every entry has parsed, so readers of SharedData never see a
                // half-built list.
                SharedData.commissions = commissions;

                // The message is the literal text "null"; the COMM tag tells the listener that
                // SharedData.commissions is ready.
                callback.onResult("COMM", "null");
            } else {
                // An empty reply leaves SharedData.commissions holding whatever was published
                // before.
                callback.onResult("ERROR", "Server not Responding!");
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            // The report holds lastRequestInfo and the raw body, not the parse exception itself.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+response));
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs after both the success and the failure path, so debug builds log every raw body.
        if (AppConstants.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }


    @Override
    public void onResponse(String response) {
        parseCommissions(response);
    }

    /**
     * Only 404, 500, 503 and 504 get their own messages; any other status, for example 401, gets
     * DEFAULT_ERROR_MESSAGE.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            // Volley leaves networkResponse null when no HTTP reply arrived; that gets the
            // generic message.
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {

                // The status is looked at only when a body came back too; a 503 with data leads to
                // SERVICE_UNAVAILABLE_MESSAGE.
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
            // Whatever throws inside the try, the listener still gets the generic ERROR result.
            callback.onResult("ERROR", AppConstants.DEFAULT_ERROR_MESSAGE);
        }
        // Recorded for every error.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequestInfo+" "+error.toString()));
    }


    /**
     * The full URL is the SessionStore domain with url appended as is, with no separator added.
     */
    public void sendRequest(ResponseListener callback, String url, Map<String, String> jsonParams) {
        // Cleared before each request; nothing in this class sets it again.
        SharedData.lastResponse =null;
        // Each request reports to the listener it was sent with, even when another request
        // was sent before its reply.
        this.callback = callback;
        ApiPostRequest jsObjRequest = new ApiPostRequest(baseUrlProvider.getDomain() + url, jsonParams,
                response -> { this.callback = callback; onResponse(response); },
                error -> { this.callback = callback; onErrorResponse(error); });
        if (AppConstants.DEBUG) {
            Log.e(TAG, baseUrlProvider.getDomain() + url + jsonParams.toString());
        }
        // Overwritten on each call, so when several requests are in flight a crash report names
        // the most recent one.
        lastRequestInfo=baseUrlProvider.getDomain() + url + jsonParams.toString();
        // 1000 * 60 * 5 = 300000 ms for the first try, then one retry; Volley adds the timeout
        // times the multiplier 1, so the retry waits up to 600000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 5, 1, 1f));
        requestQueue.add(jsObjRequest);
    }

}
