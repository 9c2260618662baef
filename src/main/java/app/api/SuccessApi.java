package app.api;

import android.content.Context;
import config.AppUtils;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the user's parent (the upline). A SUCCESS keeps the parent's first and last name as the
 * name parts of AppUtils and is reported as "PARENTS".
 */
public class SuccessApi extends ApiRequest {
    public static SuccessApi instance;

    public SuccessApi(Context context) {
        super(context, "SuccessApi");
    }

    public static SuccessApi getInstance(Context context) {
        if (instance == null) {
            instance = new SuccessApi(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        AppUtils.setNameParts(reply.getString("parentfirstname"), reply.getString("parentlastname"));
        return "PARENTS";
    }
}
