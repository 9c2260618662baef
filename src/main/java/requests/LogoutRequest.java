package requests;

import android.content.Context;
import network.ApiRequest;
import org.json.JSONObject;

/**
 * Ends the session on this device or on all devices. A SUCCESS is reported as "LOGOUT".
 */
public class LogoutRequest extends ApiRequest {
    public static LogoutRequest instance;

    public LogoutRequest(Context context) {
        super(context, "LogoutRequest");
    }

    public static LogoutRequest getInstance(Context context) {
        if (instance == null) {
            instance = new LogoutRequest(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) throws Exception {
        return "LOGOUT";
    }
}
