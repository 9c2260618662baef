package config;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * App helpers: keeps the parts of the parent's name that the last parents reply gave, and reads
 * the app's settings from its preferences.
 */
public class AppUtils {
    private static String[] nameParts = {"", ""};

    private static Context appContext;

    public AppUtils(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The setting stored under the key; "" when there is none. */
    public static String getPref(String key) {
        return appContext == null ? "" : PreferenceManager.getDefaultSharedPreferences(appContext).getString(key, "");
    }

    public static void setNameParts(String... parts) {
        nameParts = parts;
    }

    /** The name part at the given index ("0" first name, "1" last name); "" when there is none. */
    public static String getNamePart(String index) {
        int i = Integer.parseInt(index);
        return i < nameParts.length ? nameParts[i] : "";
    }
}
