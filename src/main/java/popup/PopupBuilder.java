/*
 * Chained setters collect a pop-up's settings, then show builds it. show inflates the layout, lets
 * the initializer fill the view and sets it in a title-less dialog placed by gravity. It then
 * posts a dismiss to the main looper after the duration. Each show builds a new dialog from the
 * current settings, so one builder can show the same pop-up again.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

/**
 * Shows a view from a layout as a pop-up at one edge of the screen for a while.
 */
public class PopupBuilder {
    /** Fills the pop-up's view before it shows. */
    public interface ViewInitializer {
        /**
         * Called once per show, after inflation and before the view goes into the dialog, so views
         * bound here are the ones displayed.
         */
        void bindView(View view);
    }

    private final Activity activity;
    private int layout;
    private ViewInitializer initializer;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    /**
     * Milliseconds until the automatic dismiss. Left at 0, the dismiss is posted with no delay and
     * runs on the main loop's next turn.
     */
    private long duration;
    private int gravity;

    private PopupBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PopupBuilder create(Activity activity) {
        return new PopupBuilder(activity);
    }

    public PopupBuilder setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public PopupBuilder setViewInitializer(ViewInitializer initializer) {
        this.initializer = initializer;
        return this;
    }

    public PopupBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PopupBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public PopupBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public PopupBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Dialog show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated with no parent, since the dialog becomes its container only at
        // setContentView.
        View view = activity.getLayoutInflater().inflate(layout, null);
        if (initializer != null) {
            initializer.bindView(view);
        }
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setGravity(gravity);
        dialog.show();
        // The delayed dismiss checks isShowing, so it leaves alone a dialog that the user or the
        // caller has already closed within the duration.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, duration);
        return dialog;
    }
}
