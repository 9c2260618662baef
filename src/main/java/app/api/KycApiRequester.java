package app.api;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Sends one KYC step (Aadhaar number, Aadhaar OTP or PAN). The reply is handed on whole under the
 * caller's tag, and the caller reads its statuscode, status and data.
 */
public class KycApiRequester extends ApiRequest {
    public static KycApiRequester instance;
    public String requestTag;

    public KycApiRequester(Context context) {
        super(context, "KycApiRequester");
    }

    public static KycApiRequester getInstance(Context context) {
        if (instance == null) {
            instance = new KycApiRequester(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) {
        return requestTag;
    }

    @Override
    public void parse(String response) {
        report(requestTag, response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params, String tag) {
        requestTag = tag;
        sendRequest(callback, url, params);
    }
}
