package be;

import android.os.Build;

import java.util.UUID;

/**
 * Identifies this device to the server.
 */
public class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    /** A stable id made from the device's make, model and build. */
    public String getDeviceId() {
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
    }
}
