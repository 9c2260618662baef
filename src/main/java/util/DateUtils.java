package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's timestamps ("2016-08-19T10:28:46.67") and writes them for the screen.
 */
public class DateUtils {
    public static Date parse(String timestamp) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(timestamp);
    }

    public static String format(Date date) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(date);
    }
}
