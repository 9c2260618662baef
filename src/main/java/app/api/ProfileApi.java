package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the AEPS device list. A SUCCESS stores its "data" array
 * (SessionStore.setAepsDeviceList) and is reported as "PROFILE".
 */
public class ProfileApi extends ApiRequest {
    public static ProfileApi instance;

    public ProfileApi(Context context) {
        super(context, "ProfileApi");
    }

    public static ProfileApi getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setAepsDeviceList(reply.getJSONArray("data").toString());
        return "PROFILE";
    }
}
