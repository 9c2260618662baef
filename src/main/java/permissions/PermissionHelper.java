/*
 * Keeps the screen that asked last and checks it for fine location. Unless that is already
 * granted, it asks Android for it under request code 101, and the answer comes back to that
 * screen's permission result callback.
 */
package permissions;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks once for the location permission that the AEPS and transfer requests need.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 101;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final PermissionHelper instance = new PermissionHelper();
    private PermissionCallback callback;

    public static PermissionHelper getInstance() {
        return instance;
    }

    /** True once the screen that asked last holds every permission. */
    public boolean isPermissionGranted() {
        // Before any requestPermission call there is no activity to check against, so the answer
        // is false.
        if (callback == null) {
            return false;
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(callback.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(PermissionCallback callback) {
        // The callback must be stored before the check, because isPermissionGranted reads the
        // permission state through its activity.
        this.callback = callback;
        if (!isPermissionGranted()) {
            ActivityCompat.requestPermissions(callback.activity, PERMISSIONS, REQUEST_CODE);
        }
    }
}
