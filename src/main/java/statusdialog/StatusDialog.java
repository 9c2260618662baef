/*
 * Setters collect a type, title, message and cancel flag, and show builds the dialog from them.
 * PROGRESS gives a ProgressDialog with the message. SUCCESS and ALERT give an AlertDialog with a
 * check or alert icon and an OK button that calls the actions' onConfirm. The built dialog is kept
 * in a field so dismiss can close it later, and each show replaces the kept one.
 */
package statusdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import dialoglisteners.DialogActionAdapter;

/**
 * A dialog that shows a status: a spinner while something runs (PROGRESS), or a title and message
 * with an OK that confirms (SUCCESS, ALERT).
 */
public class StatusDialog {
    private final Context context;
    /**
     * ALERT unless setType changes it, and cancelable starts as true, so a bare create().show(...)
     * gives a cancelable alert.
     */
    private DialogType type = DialogType.ALERT;
    private String title;
    private String message;
    private boolean cancelable = true;
    private Dialog dialog;

    private StatusDialog(Context context) {
        this.context = context;
    }

    public static StatusDialog create(Context context) {
        return new StatusDialog(context);
    }

    public StatusDialog setType(DialogType type) {
        this.type = type;
        return this;
    }

    public StatusDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public StatusDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public StatusDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public StatusDialog show(DialogActionAdapter actions) {
        if (type == DialogType.PROGRESS) {
            ProgressDialog progress = new ProgressDialog(context);
            // A PROGRESS dialog shows only the message. The title is not used, and the actions are
            // never called.
            progress.setMessage(message);
            dialog = progress;
        } else {
            // The OK handler reads the dialog field when pressed, so onConfirm receives the dialog
            // built here as long as show has not run again on this builder.
            dialog = new AlertDialog.Builder(context)
                    .setIcon(type == DialogType.SUCCESS ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_dialog_alert)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (DialogInterface d, int which) -> actions.onConfirm(dialog))
                    .create();
        }
        dialog.setCancelable(cancelable);
        dialog.show();
        return this;
    }

    public void dismiss() {
        // Does nothing before the first show or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
