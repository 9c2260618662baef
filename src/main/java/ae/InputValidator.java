package ae;

/**
 * Checks the KYC numbers before they are sent.
 */
public class InputValidator {
    /** Twelve digits. */
    public static boolean isValidAadhaar(String aadhaar) {
        return aadhaar.matches("[0-9]{12}");
    }

    /** Five capital letters, four digits, a capital letter. */
    public static boolean isValidPan(String pan) {
        return pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }
}
