package device;

import android.content.Context;
import android.os.Build;

import zb.SessionStore;

/**
 * Gives the device id that the session sends with its requests.
 */
public class DeviceIdProvider {
    public static void fetch(Context context, DeviceIdCallback callback) {
        callback.onResult(new SessionStore(context).getDeviceIdentifier(), Build.MANUFACTURER + " " + Build.MODEL, "android");
    }
}
