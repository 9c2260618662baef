package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the AEPS authentication settings. A SUCCESS stores the six flags
 * (SessionStore.setAepsAuthFlags) and is reported as "SETAEPS".
 */
public class ServiceApi extends ApiRequest {
    public static ServiceApi instance;

    public ServiceApi(Context context) {
        super(context, "ServiceApi");
    }

    public static ServiceApi getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setAepsAuthFlags(reply.getBoolean("ipayekyc"), reply.getBoolean("ipaydaily2fa"), reply.getBoolean("ipaytxn2fa"),
                reply.getBoolean("fingpayekyc"), reply.getBoolean("fingpaydaily2fa"), reply.getBoolean("fingpaytxn2fa"));
        return "SETAEPS";
    }
}
