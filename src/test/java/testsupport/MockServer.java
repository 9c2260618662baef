package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import listener.ResponseListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.RuntimeEnvironment;
import zb.SessionStore;

/** A MockWebServer on 127.0.0.1 that the session's domain points at, and a listener that records each result. */
public class MockServer implements ResponseListener {
    public final MockWebServer server = new MockWebServer();
    public final List<String[]> results = new ArrayList<>();
    public final Context context = RuntimeEnvironment.getApplication();

    public MockServer() throws IOException {
        server.start();
        new SessionStore(context).setDomain(server.url("").toString().replaceAll("/$", ""));
    }

    @Override
    public void onResult(String tag, String message) {
        results.add(new String[]{tag, message});
    }

    public void reply(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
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
        RecordedRequest request = server.takeRequest();
        return request.getPath() + " " + request.getBody().readUtf8();
    }

    public static String resource(String name) throws IOException {
        try (InputStream in = MockServer.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
