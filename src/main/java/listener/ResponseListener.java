package listener;

/**
 * Receives the outcome of a request: a tag such as "SUCCESS", "FAILED" or "ERROR", and its message.
 */
public interface ResponseListener {
    void onResult(String tag, String message);
}
