package requests;

import android.content.Context;

import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the remitter (the sender) of a money transfer. A SUCCESS stores the remitter and its
 * monthly limits (SessionStore.setIpayDetails) and whether its transfers need an OTP, and is
 * reported as "TXN"; the server's "RNF" says that no remitter has that number.
 */
public class RemitterRequester extends ApiRequest {
    public static RemitterRequester instance;

    public RemitterRequester(Context context) {
        super(context, "RemitterRequester");
    }

    public static RemitterRequester getInstance(Context context) {
        if (instance == null) {
            instance = new RemitterRequester(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        JSONObject r = reply.getJSONObject("remitter");
        session.setIpayDetails(r.getString("id"), r.getString("name"), r.getString("mobile"), r.getString("address"),
                r.getString("pincode"), r.getString("city"), r.getString("state"), r.getString("kycstatus"), r.getString("kycdocs"),
                r.getString("consumedlimit"), r.getString("remaininglimit"), r.getString("isverified"), r.getString("permtxnlimit"),
                r.getString("firstname"), r.getString("lastname"));
        session.setTxnOtpRequired(r.getString("otprequired"));
        return "TXN";
    }
}
