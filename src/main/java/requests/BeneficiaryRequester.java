package requests;

import android.content.Context;

import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the OTP of a transfer to a beneficiary. A SUCCESS is reported as "OTP" with the
 * reference key that the transfer must carry.
 */
public class BeneficiaryRequester extends ApiRequest {
    public static BeneficiaryRequester instance;

    public BeneficiaryRequester(Context context) {
        super(context, "BeneficiaryRequester");
    }

    public static BeneficiaryRequester getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryRequester(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) {
        return "OTP";
    }

    @Override
    protected String message(JSONObject reply) throws Exception {
        return reply.getString("referencekey");
    }
}
