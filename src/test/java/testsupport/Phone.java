package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import rdstandin.RdServiceActivity;

/** What a person and the fingerprint device do for the AEPS screens under Robolectric. */
public class Phone {
    /** Taps the first row of a list. */
    public static void tapFirst(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(new FrameLayout(list.getContext()), 0);
        list.getAdapter().onBindViewHolder(holder, 0);
        holder.itemView.performClick();
    }

    /** Runs the RD service stand-in on the intent the screen sent, and hands its answer back. */
    public static void rdService(ComponentActivity activity) throws InterruptedException {
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        Activity rd = Robolectric.buildActivity(RdServiceActivity.class, sent.intent).setup().get();
        activity.getActivityResultRegistry().dispatchResult(sent.requestCode, shadowOf(rd).getResultCode(), shadowOf(rd).getResultIntent());
        idle(200);
    }

    /** Runs the main looper for about the given time, so that replies on their way are handled. */
    public static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
