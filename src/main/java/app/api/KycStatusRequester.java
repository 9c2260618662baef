package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the user's KYC state. A SUCCESS puts its "kyc" object into the stored login reply, so
 * that SessionStore.getLoginResponse().getKyc() gives it, and is reported as "SUCCESS".
 */
public class KycStatusRequester extends ApiRequest {
    public static KycStatusRequester instance;

    public KycStatusRequester(Context context) {
        super(context, "KycStatusRequester");
    }

    public static KycStatusRequester getInstance(Context context) {
        if (instance == null) {
            instance = new KycStatusRequester(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        JSONObject login = new JSONObject(session.getLogin());
        login.put("kyc", reply.getJSONObject("kyc"));
        session.setLogin(login.toString());
        return "SUCCESS";
    }
}
