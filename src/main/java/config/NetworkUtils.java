/*
 * Reports the device as online only when the system ConnectivityManager has an active network and
 * that network says it is connected.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network helpers.
 */
public class NetworkUtils {
    /** Tells whether the device is online. */
    public static class ConnectivityChecker {
        public static boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No ConnectivityManager and no active network both end up as "not connected".
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
