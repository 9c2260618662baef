package paymentresult;

import android.os.Bundle;

/**
 * Told how a UPI payment into the wallet ended: its status and message, the transaction id and
 * any further data.
 */
public interface PaymentResultListener {
    void onPaymentResult(String status, String message, String transactionId, Bundle data);
}
