package verify;

/**
 * Receives the result of a verification: its token, what was checked, and an extra detail.
 */
public interface VerificationCallback {
    void onVerified(String result, String detail, String extra);
}
