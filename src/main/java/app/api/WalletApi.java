package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the operator list. A SUCCESS stores and parses its "data" array (SessionStore.setOpList)
 * and is reported as "WALLET".
 */
public class WalletApi extends ApiRequest {
    public static WalletApi instance;

    public WalletApi(Context context) {
        super(context, "WalletApi");
    }

    public static WalletApi getInstance(Context context) {
        if (instance == null) {
            instance = new WalletApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setOpList(reply.getJSONArray("data").toString());
        return "WALLET";
    }
}
