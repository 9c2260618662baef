package permissions;

import android.app.Activity;

/**
 * The screen that asks for the app's permissions and receives the answer.
 */
public class PermissionCallback {
    public final Activity activity;

    private PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    public static PermissionCallback create(Activity activity) {
        return new PermissionCallback(activity);
    }
}
