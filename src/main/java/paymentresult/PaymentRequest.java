package paymentresult;

/**
 * What a screen that starts PaymentManager hands it: the extras of its intent, and the listener
 * that is told the result.
 */
public class PaymentRequest {
    /** The gateway: "payumoney", "icici", "lordafen" or "yesbank". */
    public static final String EXTRA_GATEWAY = "gateway";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_REFERENCE = "reference";
    public static PaymentResultListener listener;
}
