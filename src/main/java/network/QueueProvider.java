/*
 * Lazily builds one Volley request queue for the process and starts it at once. The queue caches
 * replies on disk in a "volley" folder under the app's cache directory and sends through
 * HttpURLConnection.
 */
package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the app's one Volley request queue.
 */
public class QueueProvider {
    private static QueueProvider instance;
    private final RequestQueue requestQueue;

    private QueueProvider(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    /**
     * Synchronized so that two first calls on different threads cannot build two queues. Only the
     * application context is kept, so the static instance holds no screen.
     */
    public static synchronized QueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new QueueProvider(context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
