package requests;

import android.content.Context;

import network.ApiRequest;
import org.json.JSONObject;

/**
 * Sends a money transfer. A SUCCESS is reported as "SIPAY" and a PENDING as "PIPAY"; other
 * statuscodes as themselves.
 */
public class TransferRequester extends ApiRequest {
    public static TransferRequester instance;

    public TransferRequester(Context context) {
        super(context, "TransferRequester");
    }

    public static TransferRequester getInstance(Context context) {
        if (instance == null) {
            instance = new TransferRequester(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) {
        return "SIPAY";
    }

    @Override
    protected void report(String resultTag, String message) {
        super.report(resultTag.equals("PENDING") ? "PIPAY" : resultTag, message);
    }
}
