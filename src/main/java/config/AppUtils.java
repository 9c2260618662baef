package config;

import android.content.Context;

/**
 * App helpers: keeps the parts of the parent's name that the last parents reply gave.
 */
public class AppUtils {
    private static String[] nameParts = {"", ""};
    public Context context;

    public AppUtils(Context context) {
        this.context = context;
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
