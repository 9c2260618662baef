package orderrequests;

import android.content.Context;

import network.ApiRequest;
import org.json.JSONObject;

/**
 * Creates a UPI order on the app's server. A SUCCESS is reported as "ORDERID" with the order (its
 * orderid, deeplink and callback) as JSON text.
 */
public class OrderRequest extends ApiRequest {
    public static OrderRequest instance;

    public OrderRequest(Context context) {
        super(context, "OrderRequest");
    }

    public static OrderRequest getInstance(Context context) {
        if (instance == null) {
            instance = new OrderRequest(context);
        }
        return instance;
    }

    @Override
    protected String onSuccess(JSONObject reply) {
        return "ORDERID";
    }

    @Override
    protected String message(JSONObject reply) {
        return reply.toString();
    }
}
