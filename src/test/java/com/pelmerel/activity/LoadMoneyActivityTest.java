/*
 * Robolectric tests for LoadMoneyActivity against MockServer. The login stores the wallet split
 * flag together with two amount ranges: the gateway range of 100 to 2000 drives the watcher's
 * notice, and the native UPI range of 100 to 5000 decides which loads are sent. A load posts an
 * order to UpiPaymentLauncher.ORDER_PATH and then a status query to STATUS_PATH. The SDK outcome
 * reaches onTransactionResult, which a test can also call directly.
 */
package com.pelmerel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bhimapp.upisdk.model.TransactionRes;
import com.pelmerel.R;

import java.util.List;

import config.AppConstants;
import k3.UpiPaymentLauncher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import testsupport.MockServer;

@RunWith(RobolectricTestRunner.class)
public class LoadMoneyActivityTest {
    private MockServer mock;

    @Before
    public void setUp() throws Exception {
        mock = new MockServer();
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    private LoadMoneyActivity open(String separateDmr) throws Exception {
        // The login is given as alternating key and value strings. "separatedmrbalance" decides
        // whether the wallet choice is shown, and the two min/max pairs are the limits that the
        // other tests check.
        mock.login("separatedmrbalance", separateDmr, "pgminamt", "100", "pgmaxamt", "2000", "pgupinativeminamt", "100", "pgupinativemaxamt", "5000");
        return Robolectric.buildActivity(LoadMoneyActivity.class).setup().get();
    }

    private static String text(LoadMoneyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String lastDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void theScreenShowsTheUserTheWalletChoiceAndThePresets() throws Exception {
        LoadMoneyActivity activity = open("true");
        assertEquals("to Asha Rao( 9000000001 )", text(activity, R.id.load_user));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dmr_view).getVisibility());
        // A preset button writes its amount into the field. This one writes "20000", even though
        // that is above both maximums.
        activity.findViewById(R.id.twenty_thousand).performClick();
        assertEquals("20000", text(activity, R.id.load_amount));
        LoadMoneyActivity single = open("false");
        assertEquals(View.GONE, single.findViewById(R.id.dmr_view).getVisibility());
        // Without separate balances the wallet choice is gone and the load type stays "main".
        assertEquals("main", single.type);
    }

    @Test
    public void theAmountWatcherNotesThePgLimits() throws Exception {
        LoadMoneyActivity activity = open("false");
        EditText amount = activity.findViewById(R.id.load_amount);
        // The watcher checks against the gateway range of 100 to 2000. So 50 shows the
        // default-amount notice for 100, 2500 shows the max notice for 2000, and 500 hides the
        // notice.
        amount.setText("50");
        assertEquals("Paying Default Amount ₹ 100", text(activity, R.id.valid));
        amount.setText("2500");
        assertEquals("Paying Max Amount ₹ 2000", text(activity, R.id.valid));
        amount.setText("500");
        assertEquals(View.GONE, activity.findViewById(R.id.valid).getVisibility());
    }

    @Test
    public void loadSendsTheOrderAndTheSdkAnswersReachTheScreen() throws Exception {
        LoadMoneyActivity activity = open("true");
        mock.on(UpiPaymentLauncher.ORDER_PATH, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"orderid\":\"O1\",\"upilink\":\"upi://pay\"}");
        mock.on(UpiPaymentLauncher.STATUS_PATH, "{\"statuscode\":\"PENDING\",\"status\":\"Payment pending\"}");
        // Choosing the DMR wallet is why the order below carries type=dmr.
        activity.findViewById(R.id.dmr).performClick();
        ((EditText) activity.findViewById(R.id.load_amount)).setText("1000");
        activity.findViewById(R.id.btn_load).performClick();
        mock.settle();
        String order = mock.body();
        // The body is form-encoded, with %2C standing for a comma, so this checks that the apps
        // list begins with that package followed by a comma.
        assertTrue(order, order.startsWith(UpiPaymentLauncher.ORDER_PATH) && order.contains("amt=1000") && order.contains("apitoken=tok-1")
                && order.contains("type=dmr") && order.contains("apps=net.one97.paytm%2C"));
        // The amount field is cleared once the order is placed. The dialog comes from the status
        // reply, not from the order reply.
        assertEquals("", text(activity, R.id.load_amount));
        assertEquals("PENDING: Payment pending", lastDialog());
    }

    @Test
    public void anOrderFailureShowsTheFailedDialog() throws Exception {
        LoadMoneyActivity activity = open("false");
        mock.on(UpiPaymentLauncher.ORDER_PATH, "{\"statuscode\":\"FAILED\",\"status\":\"Gateway down\"}");
        ((EditText) activity.findViewById(R.id.load_amount)).setText("1000");
        activity.findViewById(R.id.btn_load).performClick();
        mock.settle();
        assertEquals(activity.getString(R.string.failed) + ": Gateway down", lastDialog());
    }

    @Test
    public void aPaidOrderRefreshesTheUserAndOtherStatesShowTheirDialogs() throws Exception {
        LoadMoneyActivity activity = open("false");
        // Called directly, as the SDK callback would be. SUCCESS shows the dialog and also sends
        // an ACTION_LOAD_MONEY request, which settle lets finish.
        activity.onTransactionResult(new TransactionRes("SUCCESS", "Paid"));
        mock.settle();
        assertEquals("SUCCESS: Paid", lastDialog());
        assertTrue(mock.paths().contains(AppConstants.ACTION_LOAD_MONEY));
        activity.onTransactionResult(new TransactionRes("FAILED", "Declined"));
        assertEquals("FAILED: Declined", lastDialog());
        // Any status other than SUCCESS or FAILED is shown under the oops title, with the status
        // and the text joined into the message. The screen stays open in every case.
        activity.onTransactionResult(new TransactionRes("HOLD", "Odd"));
        assertEquals(activity.getString(R.string.oops) + ": HOLD: Odd", lastDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyAnAmountInsideTheLoadLimitsIsSent() throws Exception {
        LoadMoneyActivity activity = open("false");
        int before = mock.server.getRequestCount();
        // Empty input, 99 (below the minimum of 100) and 5001 (above the maximum of 5000) are each
        // rejected with no request. The notice left behind names the native UPI maximum of 5000,
        // not the gateway 2000.
        for (String amount : new String[]{"", "99", "5001"}) {
            ((EditText) activity.findViewById(R.id.load_amount)).setText(amount);
            activity.findViewById(R.id.btn_load).performClick();
        }
        mock.settle();
        assertEquals(before, mock.server.getRequestCount());
        assertEquals("Paying Max Amount ₹ 5000", text(activity, R.id.valid));
        ((EditText) activity.findViewById(R.id.load_amount)).setText("5000");
        // Exactly 5000 is sent, so the upper bound is inclusive, and the count goes up by one
        // order request.
        activity.findViewById(R.id.btn_load).performClick();
        mock.settle();
        assertEquals(before + 1, mock.server.getRequestCount());
    }
}
