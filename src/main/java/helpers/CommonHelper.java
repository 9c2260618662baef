package helpers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.pelmerel.R;

import dialoglisteners.DialogActionAdapter;
import statusdialog.DialogType;
import statusdialog.StatusDialog;
import zb.SessionStore;

/**
 * Helpers of the payment screens: the session's token and server, the window style and the status
 * dialogs.
 */
public class CommonHelper {
    private final Context context;

    public CommonHelper(Context context) {
        this.context = context;
    }

    /** The app's colours on the status bar, a white background under the screen. */
    public void applyWindowStyle(Window window, View decorView) {
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        decorView.setBackgroundColor(Color.WHITE);
    }

    public String getBaseUrl() {
        return new SessionStore(context).getDomain();
    }

    public String getAuthToken() {
        return new SessionStore(context).getApiToken();
    }

    /** Shows a dialog of the type with the message resource (0 for "please wait"). */
    public StatusDialog showDialog(Context context, DialogType type, int message, boolean cancelable) {
        return StatusDialog.create(context).setType(type).setMessage(context.getString(message == 0 ? R.string.please_wait : message))
                .setCancelable(cancelable).show(new DialogActionAdapter());
    }

    public StatusDialog showAlert(Context context, DialogType type, String title, String message) {
        return StatusDialog.create(context).setType(type).setTitle(title).setMessage(message).show(new DialogActionAdapter());
    }
}
