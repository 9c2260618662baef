package l3;

import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;

/**
 * Stand-in for the UPI SDK (not served): told how the order and then the payment went.
 */
public interface UpiOrderListener {
    void onOrderSuccess(OrderUpiResponse response);

    void onOrderFailed(String message);

    void onTransactionResult(TransactionRes response);
}
