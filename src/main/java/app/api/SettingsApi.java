package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the provider types. A SUCCESS reply is stored and parsed whole
 * (SessionStore.setProviderTypes) and is reported as "SETTINGS".
 */
public class SettingsApi extends ApiRequest {
    public static SettingsApi instance;

    public SettingsApi(Context context) {
        super(context, "SettingsApi");
    }

    public static SettingsApi getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setProviderTypes(reply.toString());
        return "SETTINGS";
    }
}
