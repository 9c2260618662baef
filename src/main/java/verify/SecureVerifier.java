package verify;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.util.UUID;

/**
 * Confirms that a transfer comes from a secured device: on a device with a screen lock it hands a
 * one-time token to the callback; without one it says so and hands on nothing.
 */
public class SecureVerifier {
    public static void verify(Context context, VerificationCallback callback) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && keyguard.isDeviceSecure()) {
            callback.onVerified(UUID.randomUUID().toString(), "device", Build.MANUFACTURER + " " + Build.MODEL);
        } else {
            Toast.makeText(context, "Set a screen lock to send money", Toast.LENGTH_LONG).show();
        }
    }
}
