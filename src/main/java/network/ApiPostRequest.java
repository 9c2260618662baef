/*
 * A Volley request that POSTs its params as a form and delivers the reply body as a String. Volley
 * asks getParams for the form body and turns the bytes into text in parseNetworkResponse. It then
 * passes that text to deliverResponse, which hands it to the listener. Failures go to the error
 * listener given to the super constructor.
 */
package network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * A POST that sends its parameters as a form and hands the reply's body on as a String.
 */
public class ApiPostRequest extends Request<String> {
    private final Map<String, String> params;
    private final Response.Listener<String> listener;

    public ApiPostRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The bytes are decoded with the charset named in the reply's Content-Type header, or
        // UTF-8 when none is named. The cache entry comes from the reply's cache headers.
        String body = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
