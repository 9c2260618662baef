package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the first home slider. A SUCCESS stores and parses its "data" array
 * (SessionStore.setSlider1) and is reported as "OUTLET".
 */
public class OutletApi extends ApiRequest {
    public static OutletApi instance;

    public OutletApi(Context context) {
        super(context, "OutletApi");
    }

    public static OutletApi getInstance(Context context) {
        if (instance == null) {
            instance = new OutletApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setSlider1(reply.getJSONArray("data").toString());
        return "OUTLET";
    }
}
