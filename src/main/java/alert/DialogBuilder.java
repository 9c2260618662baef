/*
 * Collects settings through chained setters and builds the AlertDialog only in show(), so setters
 * called afterwards change nothing on screen. Each button calls click(), which passes this builder
 * to its listener or, with no listener, dismisses the dialog.
 */
package alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds and shows the app's message dialogs. The type sets the icon: 0 normal, 1 error,
 * 2 success, 3 warning. Without a positive button the dialog gets an "OK" that closes it.
 */
public class DialogBuilder {
    /**
     * Gets the builder, not the dialog, so a listener closes it through dismiss().
     */
    public interface DialogButtonListener {
        void onButtonClick(DialogBuilder dialog);
    }

    private final Context context;
    /**
     * Indexes the icon table in show(); a value outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException there.
     */
    private final int type;
    private String title;
    private String message;
    private String positiveText = "OK";
    /**
     * Null unless setNegativeButton is called; show() adds a negative button only when it is set.
     */
    private String negativeText;
    private boolean cancelable = true;
    private DialogButtonListener positiveListener;
    private DialogButtonListener negativeListener;
    /**
     * Null before show(); each show() replaces it, so dismiss() reaches only the latest dialog.
     */
    private AlertDialog dialog;

    public DialogBuilder(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(String text) {
        this.positiveText = text;
        return this;
    }

    public DialogBuilder setNegativeButton(String text) {
        this.negativeText = text;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setPositiveListener(DialogButtonListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeListener(DialogButtonListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder show() {
        // Ordered to match the type codes: index 0 info, 1 delete, 2 checked box, 3 alert.
        int[] icons = {android.R.drawable.ic_dialog_info, android.R.drawable.ic_delete,
                android.R.drawable.checkbox_on_background, android.R.drawable.ic_dialog_alert};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(icons[type])
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (d, which) -> click(positiveListener));
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (d, which) -> click(negativeListener));
        }
        dialog = builder.show();
        return this;
    }

    private void click(DialogButtonListener listener) {
        if (listener != null) {
            listener.onButtonClick(this);
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        // Does nothing before show() or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
