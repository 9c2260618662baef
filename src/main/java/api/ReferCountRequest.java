package api;

import android.content.Context;

import org.json.JSONObject;

/**
 * Asks for the users who joined through the user's referral link, with their rewards. A SUCCESS
 * puts them into SharedData.referClicks, as ReferClicksRequest does, and is reported as
 * "REF_USERS".
 */
public class ReferCountRequest extends ReferClicksRequest {
    public static ReferCountRequest instance;

    public ReferCountRequest(Context context) {
        super(context);
    }

    public static ReferCountRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ReferCountRequest(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        super.onSuccess(reply);
        return "REF_USERS";
    }
}
