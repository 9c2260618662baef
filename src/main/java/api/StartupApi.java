package api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the start-up settings: the payment gateway and the offers. A SUCCESS stores both
 * (SessionStore.setPgSettings, setOffers) and is reported as "SETPG".
 */
public class StartupApi extends ApiRequest {
    public static StartupApi instance;

    public StartupApi(Context context) {
        super(context, "StartupApi");
    }

    public static StartupApi getInstance(Context context) {
        if (instance == null) {
            instance = new StartupApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setPgSettings(reply.getString("enablepg"), reply.getString("native"), reply.getString("upinativeapi"),
                reply.getString("pgminamt"), reply.getString("pgmaxamt"));
        JSONObject offers = reply.getJSONObject("offers");
        session.setOffers(offers.getString("enable"), offers.getString("title"), offers.getString("content"));
        return "SETPG";
    }
}
