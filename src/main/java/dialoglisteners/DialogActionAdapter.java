package dialoglisteners;

import android.app.Dialog;

/**
 * Told when a status dialog is confirmed; by default the dialog closes.
 */
public class DialogActionAdapter {
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }
}
