/*
 * Tests the PaymentManager activity under Robolectric against a MockServer that the session's
 * domain points at. Each test registers replies with on() first, then opens the activity with a
 * gateway, amount "300" and reference "REF1"; the activity posts an order, reads its order id and
 * deep link, and starts a chooser for result. The helpers hand a cancelled result back and settle
 * until the activity sets resultReceived. The tests then check the static PaymentRequest.listener
 * entries, the dialogs shown and whether the activity is finishing.
 */
package com.pelmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelmerel.R;

import java.util.ArrayList;
import java.util.List;

import config.AppConstants;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import paymentresult.PaymentRequest;
import testsupport.MockServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
    /**
     * Made fresh for each test; its constructor clears the request singletons and points the
     * session domain at its own server, so no state carries over between tests.
     */
    private MockServer mock;
    /**
     * Collected through the static PaymentRequest.listener, which setUp points at this instance's
     * list before every test.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mock = new MockServer();
        // Signs in first, so order requests made later run with a logged-in session; the gateway
        // test checks that they carry apitoken=tok-1.
        mock.login();
        // Each call becomes one "status: message" entry, e.g. status SUCCESS with message "Payment
        // success" gives "SUCCESS: Payment success".
        PaymentRequest.listener = (status, message, transactionId, data) -> results.add(status + ": " + message);
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    /**
     * setup() runs the activity through create, start and resume. settle() then waits until the
     * looper and server have been quiet for 400 ms, so the order request and its reply have been
     * handled before the test looks.
     */
    private PaymentManager open(String gateway) throws Exception {
        Intent intent = new Intent(mock.context, PaymentManager.class).putExtra(PaymentRequest.EXTRA_GATEWAY, gateway)
                .putExtra(PaymentRequest.EXTRA_AMOUNT, "300").putExtra(PaymentRequest.EXTRA_REFERENCE, "REF1");
        PaymentManager activity = Robolectric.buildActivity(PaymentManager.class, intent).setup().get();
        mock.settle();
        return activity;
    }

    /** Creates the order, opens the chooser, and comes back from it with the status the server gives. */
    private PaymentManager payAndReturn(String status) throws Exception {
        // The server's reply is built from the status, e.g. "PENDING" gives statuscode PENDING and
        // status "Payment pending".
        mock.on("/callback", "{\"statuscode\":\"" + status + "\",\"status\":\"Payment " + status.toLowerCase() + "\"}");
        // The leading comma lets the callback field be appended after deeplink inside the order
        // reply's JSON object.
        return returnFromPayment(",\"callback\":\"" + mock.server.url("/callback") + "\"");
    }

    /** Creates the order, its reply ending with the given callback field, opens the chooser, and comes back from it. */
    private PaymentManager returnFromPayment(String callback) throws Exception {
        // Registered before open(), because the order is posted while the activity is being set
        // up; an empty callback leaves the reply with no callback field.
        mock.on(AppConstants.ICICI_ORDER_URL, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"orderid\":\"O1\",\"deeplink\":\"upi://pay?tr=O1\"" + callback + "}");
        PaymentManager activity = open("icici");
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Always returns RESULT_CANCELED with no data, so the statuses the tests assert come from
        // the callback reply.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // At most 50 settle rounds, each capped at 10 s; the loop stops as soon as the activity
        // marks a result as received.
        for (int i = 0; i < 50 && !activity.resultReceived; i++) {
            mock.settle();
        }
        return activity;
    }

    @Test
    public void anUnknownGatewayDoesNothing() throws Exception {
        // Counted after login, so an unknown gateway must add no request and start no activity.
        int before = mock.server.getRequestCount();
        PaymentManager activity = open("paytm");
        assertEquals(before, mock.server.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheAlert() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) mock.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        PaymentManager activity = open("icici");
        assertEquals(activity.getString(R.string.network_conn), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Back on the offline alert is expected to finish the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachGatewayCreatesItsOrderAndOpensItsDeepLink() throws Exception {
        // Pairs of gateway name and the order URL its request must go to.
        String[][] gateways = {{"payumoney", AppConstants.PAYUMONEY_ORDER_URL}, {"icici", AppConstants.ICICI_ORDER_URL},
                {"lordafen", AppConstants.LORDAFEN_ORDER_URL}, {"yesbank", AppConstants.YESBANK_ORDER_URL}};
        for (String[] gateway : gateways) {
            // A distinct order id and deep link per gateway shows which reply each activity used.
            mock.on(gateway[1], "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"orderid\":\"O-" + gateway[0] + "\",\"deeplink\":\"upi://pay?tr=" + gateway[0] + "\"}");
            PaymentManager activity = open(gateway[0]);
            // login() already took its own request, so this is the order request, returned as the
            // path, a space, then the form body.
            String sent = mock.body();
            assertTrue(sent, sent.startsWith(gateway[1]) && sent.contains("amount=300") && sent.contains("reference=REF1") && sent.contains("apitoken=tok-1"));
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the view intent in EXTRA_INTENT; its data must be the deep link
            // from the reply.
            assertEquals("upi://pay?tr=" + gateway[0], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
            assertEquals("O-" + gateway[0], activity.orderId);
        }
    }

    @Test
    public void aPaidOrderIsReportedToTheListenerAndCloses() throws Exception {
        PaymentManager activity = payAndReturn("SUCCESS");
        // Exactly one listener call is expected, and then the activity closes.
        assertEquals(List.of("SUCCESS: Payment success"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOrderWithoutACallbackIsCheckedAtTheDefaultOne() throws Exception {
        // With no callback field in the order reply, the status is expected to be fetched from
        // this fixed path.
        mock.on("/integrations/UPINative/callback_v3.ashx", "{\"statuscode\":\"SUCCESS\",\"status\":\"Payment success\"}");
        returnFromPayment("");
        assertEquals(List.of("SUCCESS: Payment success"), results);
    }

    @Test
    public void aStatusCheckThatFailsOrIsUnreadableLetsTheUserLeave() throws Exception {
        // Starting and then shutting down gives a URL with nothing listening, so the status
        // request cannot connect.
        MockWebServer closed = new MockWebServer();
        closed.start();
        closed.shutdown();
        assertTrue(returnFromPayment(",\"callback\":\"" + closed.url("/callback") + "\"").resultReceived);
        // A non-JSON body covers the unreadable case; both cases must still set resultReceived.
        mock.on("/callback", "<html>Service error</html>");
        assertTrue(returnFromPayment(",\"callback\":\"" + mock.server.url("/callback") + "\"").resultReceived);
    }

    @Test
    public void pendingAndFailedShowTheirDialogsAndCloseOnConfirm() throws Exception {
        for (String status : new String[]{"PENDING", "FAILED"}) {
            PaymentManager activity = payAndReturn(status);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog's title is expected to be the status and its message the server's status
            // text.
            assertEquals(status + ": Payment " + status.toLowerCase(), shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            assertFalse(activity.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            mock.settle();
            assertTrue(activity.isFinishing());
        }
        // Neither PENDING nor FAILED calls the listener.
        assertTrue(results.isEmpty());
    }

    @Test
    public void backIsRefusedUntilAResultHasCome() throws Exception {
        // No result is handed back here, so resultReceived stays false for the first back press.
        mock.on(AppConstants.ICICI_ORDER_URL, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"orderid\":\"O1\",\"deeplink\":\"upi://pay\"}");
        PaymentManager activity = open("icici");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.processing_note), ShadowToast.getTextOfLatestToast());
        // Set directly to stand for a result having arrived, without a status check.
        activity.resultReceived = true;
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
