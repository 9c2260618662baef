package requests;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Refreshes the home's last ten transactions and notices. A SUCCESS stores and parses both, reports
 * "LAST" for the list, then "SUCCESS".
 */
public class RefreshRequest extends ApiRequest {
    public static RefreshRequest instance;

    public RefreshRequest(Context context) {
        super(context, "RefreshRequest");
    }

    public static RefreshRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RefreshRequest(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setLastTen(reply.getJSONArray("lastten").toString());
        session.parseLastTen(session.getLastTen());
        report("LAST", reply.getString("status"));
        session.setAppNotices(reply.getJSONArray("notices").toString());
        return "SUCCESS";
    }
}
