package api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the referral counters. A SUCCESS stores the clicks, the users created and the rewards
 * in the session and is reported as "REF_CLICK".
 */
public class ReferStatsRequest extends ApiRequest {
    public static ReferStatsRequest instance;

    public ReferStatsRequest(Context context) {
        super(context, "ReferStatsRequest");
    }

    public static ReferStatsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ReferStatsRequest(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setReferralClickCount(reply.getString("clickcount"));
        session.setUserCreatedCount(reply.getString("usercreatedcount"));
        session.setTotalRewards(reply.getString("totalrewards"));
        return "REF_CLICK";
    }
}
