package app.api;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the second home slider. A SUCCESS stores and parses its "data" array
 * (SessionStore.setSlider2) and is reported as "REPORT".
 */
public class ReportApi extends ApiRequest {
    public static ReportApi instance;

    public ReportApi(Context context) {
        super(context, "ReportApi");
    }

    public static ReportApi getInstance(Context context) {
        if (instance == null) {
            instance = new ReportApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        session.setSlider2(reply.getJSONArray("data").toString());
        return "REPORT";
    }
}
