package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the app settings. A SUCCESS stores and parses its "data" object (SessionStore.setSettings)
 * and is reported as "STATUS".
 */
public class StatusApi extends ApiRequest {
    public static StatusApi instance;

    public StatusApi(Context context) {
        super(context, "StatusApi");
    }

    public static StatusApi getInstance(Context context) {
        if (instance == null) {
            instance = new StatusApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setSettings(reply.getJSONObject("data").toString());
        return "STATUS";
    }
}
