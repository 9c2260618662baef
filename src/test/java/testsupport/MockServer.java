package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import app.api.LoginHandler;
import listener.ResponseListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import zb.SessionStore;

/**
 * A MockWebServer on 127.0.0.1 that the session's domain points at, and a listener that records
 * each result. A path given with on() always gets its reply; other requests take the queued
 * replies in turn, then a reply whose statuscode no screen acts on.
 */
public class MockServer implements ResponseListener {
    public final MockWebServer server = new MockWebServer();
    public final List<String[]> results = new ArrayList<>();
    public final Context context = RuntimeEnvironment.getApplication();

    private final Map<String, String> byPath = new ConcurrentHashMap<>();
    private final Queue<MockResponse> queue = new ConcurrentLinkedQueue<>();

    /** The request singletons, which keep the context of the test that made them. */
    private static final String[] SINGLETONS = {"app.api.BalanceApi", "app.api.CommissionApi", "app.api.ComplaintStatusApi",
            "app.api.GenericStatusApi", "app.api.KycApiRequester", "app.api.KycStatusRequester", "app.api.LoadMoneyApiRequester",
            "app.api.LoginController", "app.api.LoginHandler", "app.api.NoticeApi", "app.api.OutletApi", "app.api.PaymentStatementApi",
            "app.api.ProfileApi", "app.api.QrCodeApi", "app.api.ReportApi", "app.api.ServiceApi", "app.api.SettingsApi",
            "app.api.StatusApi", "app.api.SuccessApi", "app.api.UpdateApi", "app.api.UserListApi", "app.api.WalletApi",
            "api.StartupApi", "api.ReferStatsRequest", "api.ReferClicksRequest", "api.ReferCountRequest",
            "aeps.AepsRequest", "requests.LogoutRequest", "requests.RefreshRequest", "requests.RemitterRequester",
            "requests.BeneficiaryRequester", "requests.TransferRequester", "orderrequests.OrderRequest"};

    public MockServer() throws Exception {
        for (String name : SINGLETONS) {
            Class.forName(name).getField("instance").set(null, null);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = byPath.get(request.getPath());
                MockResponse queued = body == null ? queue.poll() : null;
                return body != null ? new MockResponse().setBody(body)
                        : queued != null ? queued : new MockResponse().setBody("{\"statuscode\":\"NONE\",\"status\":\"\"}");
            }
        });
        server.start();
        new SessionStore(context).setDomain(server.url("").toString().replaceAll("/$", ""));
    }

    @Override
    public void onResult(String tag, String message) {
        results.add(new String[]{tag, message});
    }

    public void reply(int code, String body) {
        queue.add(new MockResponse().setResponseCode(code).setBody(body));
    }

    public void on(String path, String body) {
        byPath.put(path, body);
    }

    /** Signs in through LoginHandler with the test login reply, changed by the key/value pairs given. */
    public void login(Object... changes) throws Exception {
        JSONObject reply = new JSONObject(resource("login.json"));
        for (int i = 0; i < changes.length; i += 2) {
            reply.put((String) changes[i], changes[i + 1]);
        }
        reply(200, reply.toString());
        LoginHandler.instance = null;
        LoginHandler.getInstance(context).sendRequest(this, "9000000001", true, "/ws/login", new HashMap<>());
        await();
        body();
    }

    /** Runs the main looper until it and the server have been quiet for 400 ms (10 s at most). */
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        int requests = server.getRequestCount();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (busy || server.getRequestCount() != requests) {
                requests = server.getRequestCount();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until a result has come (10 s at most) and returns it as {tag, message}. */
    public String[] await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (results.isEmpty()) {
            throw new AssertionError("no result");
        }
        return results.remove(0);
    }

    /** The form body of the next request the server received. */
    public String body() throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("no request");
        }
        return request.getPath() + " " + request.getBody().readUtf8();
    }

    /** The paths of the requests received so far. */
    public List<String> paths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        RecordedRequest request;
        while ((request = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null) {
            paths.add(request.getPath());
        }
        return paths;
    }

    public static String resource(String name) throws IOException {
        try (InputStream in = MockServer.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
