package logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hands the app's caught exceptions on to Crashlytics, each with the tag of the screen it came from.
 */
public class ErrorLogger {
    private static final ErrorLogger instance = new ErrorLogger();

    public static ErrorLogger getInstance() {
        return instance;
    }

    public void setTag(String tag) {
        FirebaseCrashlytics.getInstance().log(tag);
    }

    public void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
