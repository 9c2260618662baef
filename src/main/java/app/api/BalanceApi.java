package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the wallet balances. A SUCCESS stores the main and DMR balances and is reported as
 * "SUCCESS".
 */
public class BalanceApi extends ApiRequest {
    public static BalanceApi instance;

    public BalanceApi(Context context) {
        super(context, "BalanceApi");
    }

    public static BalanceApi getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setUserBalance(reply.getString("balance"));
        session.setDmrUserBalance(reply.getString("dmrbalance"));
        return "SUCCESS";
    }
}
