/*
 * Drives the app from its login screen as a manual run, printing what each screen shows and saving
 * each as a PNG. After login is pressed, it polls the main looper until an activity is started,
 * builds that activity from the recorded intent and shows it. If none starts, it shows the login
 * screen again instead.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmerel.R;
import com.pelmerel.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app from its launcher against the server stand-in, as stubs/run.sh starts it (not part
 * of the test run): types the user id and password it is given, presses login, and for each
 * screen that opens prints its visible texts and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHostRun {
    @Test
    public void run() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login, "1-login");
        ((EditText) login.findViewById(R.id.input_userid)).setText(System.getProperty("host.user", ""));
        ((EditText) login.findViewById(R.id.input_password)).setText(System.getProperty("host.password", ""));
        // Afterwards the loop polls up to 300 times, 20 ms apart, for the next started activity.
        login.findViewById(R.id.btn_login).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        if (next == null) {
            show(login, "2-login-result");
            return;
        }
        // The class is loaded from the intent's component name, so whichever screen login opens
        // gets built.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // 100 idle rounds, about 2 s, let the new screen load before it is captured.
        for (int i = 0; i < 100; i++) {
            idle();
        }
        show(screen, "2-" + screen.getClass().getSimpleName());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives background work time to post its results to the main looper.
        Thread.sleep(20);
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The layout is measured and laid out at an exact 480 by 800, matching the bitmap size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // For PNG the quality value is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped, so only text that is shown is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
