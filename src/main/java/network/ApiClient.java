/*
 * Builds POST calls whose body is the given JSON text, typed as UTF-8 application/json, from one
 * shared OkHttpClient. The call comes back unstarted, so the caller decides whether to run it
 * synchronously or enqueue it.
 */
package network;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts JSON bodies with OkHttp; the caller enqueues or runs the call it gets.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static ApiClient instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The lock lets only one thread create the instance, so every caller shares one OkHttpClient
     * and its connection pool.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Call post(String url, String json) {
        return client.newCall(new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build());
    }
}
