/*
 * Joins params as a query string for a log line, with keys and values left as they are, without
 * URL encoding.
 */
package util;

import java.util.Map;

/**
 * Writes request parameters for a log line.
 */
public class ParamsFormatter {
    public static String format(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first pair gets "?" and the rest "&". For example, {a=1, b=2} gives "?a=1&b=2",
            // in the map's iteration order, and an empty map gives "".
            text.append(text.length() == 0 ? "?" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }
}
