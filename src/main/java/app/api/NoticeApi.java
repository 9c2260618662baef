package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the number of unread notices. A SUCCESS is reported as "ND" with the count.
 */
public class NoticeApi extends ApiRequest {
    public static NoticeApi instance;

    public NoticeApi(Context context) {
        super(context, "NoticeApi");
    }

    public static NoticeApi getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        return "ND";
    }

    @Override
    protected String message(JSONObject reply) throws Exception {
        return reply.getString("count");
    }
}
