package k3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.bhimapp.upisdk.model.OrderUpiRequest;
import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;

import java.io.IOException;

import l3.UpiOrderListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Stand-in for the UPI SDK (not served): creates the order on the app's server at the domain it is
 * given, reports the order, then asks the server for that order's status and reports it. It opens
 * no UPI app, so an order is paid only when the server says so.
 */
public class UpiPaymentLauncher {
    public static final String ORDER_PATH = "/upi/order";
    public static final String STATUS_PATH = "/upi/status";
    private static final OkHttpClient client = new OkHttpClient();

    public static void launch(Activity activity, UpiOrderListener listener, OrderUpiRequest order, FragmentManager fragmentManager) {
        Handler main = new Handler(Looper.getMainLooper());
        FormBody body = new FormBody.Builder()
                .add("format", order.getFormat())
                .add("amt", order.getAmt())
                .add("apitoken", order.getApiToken())
                .add("type", order.getType())
                .add("apps", String.join(",", order.getAllowedApiAppList()))
                .build();
        post(order.getDomainName() + ORDER_PATH, body, main, reply -> {
            if (reply == null || !reply.getString("statuscode").equals("SUCCESS")) {
                listener.onOrderFailed(reply == null ? "Order failed" : reply.getString("status"));
                return;
            }
            String orderId = reply.getString("orderid");
            listener.onOrderSuccess(new OrderUpiResponse(orderId, reply.getString("upilink")));
            FormBody status = new FormBody.Builder().add("apitoken", order.getApiToken()).add("orderid", orderId).build();
            post(order.getDomainName() + STATUS_PATH, status, main, result -> listener.onTransactionResult(result == null
                    ? new TransactionRes("ERROR", "No status")
                    : new TransactionRes(result.getString("statuscode"), result.getString("status"))));
        });
    }

    private interface ReplyHandler {
        void handle(JSONObject reply) throws Exception;
    }

    /** Posts the form and hands the JSON reply (null when there is none) to the handler on the main thread. */
    private static void post(String url, FormBody body, Handler main, ReplyHandler handler) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> deliver(handler, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                main.post(() -> {
                    try {
                        deliver(handler, new JSONObject(text));
                    } catch (Exception e) {
                        deliver(handler, null);
                    }
                });
            }
        });
    }

    private static void deliver(ReplyHandler handler, JSONObject reply) {
        try {
            handler.handle(reply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
