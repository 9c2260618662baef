package aeps;

import android.content.Context;

import network.ApiRequest;
import org.json.JSONObject;

/**
 * Asks for the AEPS session that Eko's SDK opens with. A reply that is a JSON object is handed on
 * whole as "100" (the caller reads its statuscode and keys); anything else is reported as "101".
 */
public class AepsRequest extends ApiRequest {
    public static AepsRequest instance;

    public AepsRequest(Context context) {
        super(context, "AepsRequest");
    }

    public static AepsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new AepsRequest(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) {
        return "100";
    }

    @Override
    public void parse(String response) {
        try {
            new JSONObject(response);
            report("100", response);
        } catch (Exception e) {
            report("101", "Server not Responding!");
        }
    }
}
