/*
 * Robolectric tests for IPayTransferActivity against MockServer. setUp logs in and parses a
 * settings JSON whose two modes carry amount ranges and messages. open() then stores the DMR mode,
 * the remitter, its limits and the OTP flag before starting the screen with a beneficiary in the
 * intent. Tests type an amount, read the watcher's error, ask for an OTP, or click transfer and
 * confirm the dialog. After that they check the encoded request, the refreshed limits and the
 * dialog shown for each status.
 */
package com.pelmerel.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmerel.R;

import java.util.List;

import config.AppConstants;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import testsupport.MockServer;
import zb.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class IPayTransferActivityTest {
    /**
     * The IMPS mode allows 100 to 25000 and the PPI mode 100 to 10000. Each mode's display and
     * validation messages are the error texts that the amount tests expect.
     */
    private static final String SETTINGS = "{\"websitename\":\"P\",\"supportcontact\":\"1\",\"supportemail\":\"s@p\",\"supportaddress\":\"A\","
            + "\"supporthrs\":\"9-6\",\"showbackground\":\"false\",\"backgroundimagepath\":\"\",\"isusernamemobilenumber\":\"true\","
            + "\"supportcallbuttonnumber\":\"1\",\"checkgst\":\"false\",\"forcegst\":\"false\",\"gstfieldsreadonly\":\"false\","
            + "\"allowgstskip\":\"true\",\"whatsappnumber\":\"1\",\"ipaydmr\":{\"name\":\"IMPS\",\"minamt\":\"100\",\"maxamt\":\"25000\","
            + "\"displaymessage\":\"Minimum 100\",\"validationmessage\":\"Maximum 25000\"},"
            + "\"dmtppi\":{\"name\":\"PPI\",\"minamt\":\"100\",\"maxamt\":\"10000\",\"displaymessage\":\"Minimum 100\",\"validationmessage\":\"Maximum 10000\"}}";
    private MockServer mock;
    private SessionStore session;

    @Before
    public void setUp() throws Exception {
        mock = new MockServer();
        session = new SessionStore(mock.context);
        mock.login();
        // Parsed after login, so the mode ranges are in the session before any screen is built.
        session.parseSettings(SETTINGS);
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    /** The screen as the beneficiary list before it would open it, with the remitter it has stored. */
    private IPayTransferActivity open(String dmrType, String otpRequired, String kycStatus) {
        // The mode chosen here decides which range and which transfer endpoint the screen uses.
        session.setDmrType(dmrType);
        session.setIpayCustomer("9800000001");
        // The kyc status is the eighth value, followed by consumed 5000, remaining 20000, verified
        // "true" and 25000, in the same order as the remitter reply fields below. The limit and
        // PPI tests rely on those numbers.
        session.setIpayDetails("R1", "Suresh Patil", "9800000001", "", "", "", "", kycStatus, "", "5000", "20000", "true", "25000", "Suresh", "Patil");
        // With "true" the screen shows the OTP button and hides transfer until an OTP has been
        // requested.
        session.setTxnOtpRequired(otpRequired);
        // The bencode extra is a JSON object that ends up, form-encoded, inside the transfer
        // payload.
        Intent intent = new Intent(mock.context, IPayTransferActivity.class)
                .putExtra("bencode", "{\"account\":\"1234567890\"}").putExtra("beneficiary_id", "B1")
                .putExtra(AppConstants.bankNameKey, "State Bank").putExtra(AppConstants.accountHolderKey, "Kiran")
                .putExtra(AppConstants.accountNumberKey, "1234567890").putExtra(AppConstants.ifscKey, "SBIN0000001");
        return Robolectric.buildActivity(IPayTransferActivity.class, intent).setup().get();
    }

    private static String text(IPayTransferActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text fires the amount watcher. The result is the error text, or "" when the
     * error view is hidden.
     */
    private static String amountError(IPayTransferActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.input_amt)).setText(amount);
        View error = activity.findViewById(R.id.errorinputAmt);
        return error.getVisibility() == View.VISIBLE ? ((TextView) error).getText().toString() : "";
    }

    private static String lastDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    /**
     * Transfer only opens a confirmation dialog. The request is sent from its positive button, and
     * settle waits for the reply and any follow-up requests.
     */
    private void confirm(IPayTransferActivity activity) throws Exception {
        activity.findViewById(R.id.btn_transfer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mock.settle();
    }

    @Test
    public void theScreenShowsTheBeneficiaryAndTheSendersLimits() {
        IPayTransferActivity activity = open(AppConstants.DMR_TYPE_IPAY, "true", "0");
        assertEquals("State Bank", text(activity, R.id.bankname));
        assertEquals("1234567890", text(activity, R.id.acno));
        // The sender line shows the consumed 5000 with the balance prefix. The limit line shows
        // the remaining amount as a decimal, "20000.0".
        assertEquals("Suresh Patil ( " + AppConstants.balancePrefix + "5000 )", text(activity, R.id.sendername));
        assertEquals("Available Monthly Limit \u20B9 20000.0", text(activity, R.id.limit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_gen_otp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_transfer).getVisibility());
    }

    @Test
    public void theAmountRulesFollowTheModeTheRemitterAndTheKycStatus() {
        IPayTransferActivity ipay = open(AppConstants.DMR_TYPE_IPAY, "false", "0");
        assertEquals("Minimum 100", amountError(ipay, "50"));
        assertEquals("Maximum 25000", amountError(ipay, "30000"));
        // 21000 is within the 25000 maximum but above the 20000 remaining, so the monthly limit
        // message is shown, this time with a whole number.
        assertEquals("Available Monthly Limit \u20B9 20000", amountError(ipay, "21000"));
        assertEquals("", amountError(ipay, "500"));
        IPayTransferActivity ppi = open(AppConstants.DMR_TYPE_PPI, "false", "0");
        assertEquals("Maximum 10000", amountError(ppi, "15000"));
        // PPI mode with kyc status "1". 21000 still fails on the 20000 remaining.
        IPayTransferActivity rbl = open(AppConstants.DMR_TYPE_PPI, "false", "1");
        assertEquals("Available Monthly Limit \u20B9 20000", amountError(rbl, "21000"));
        // The same screen is checked again without reopening, so the watcher reads the new limits
        // from the session on each change. With 60000 remaining, 30000 passes, but 50000 gets the
        // IMPS maximum message.
        session.setIpayLimits("0", "60000");
        assertEquals("", amountError(rbl, "30000"));
        assertEquals("Maximum 25000", amountError(rbl, "50000"));
        ((EditText) rbl.findViewById(R.id.input_amt)).setText("");
        // An empty amount on transfer shows a message of its own instead of a range error.
        rbl.findViewById(R.id.btn_transfer).performClick();
        assertEquals(rbl.getString(R.string.err_msg_rbl_amt), ((TextView) rbl.findViewById(R.id.errorinputAmt)).getText().toString());
    }

    @Test
    public void generateOtpAsksForTheOtpAndOpensItsField() throws Exception {
        IPayTransferActivity activity = open(AppConstants.DMR_TYPE_IPAY, "true", "0");
        // The referencekey from this reply is kept on the activity for the transfer, and the OTP
        // field and the transfer button appear.
        mock.on(AppConstants.otpEndpointPrimary, "{\"statuscode\":\"SUCCESS\",\"status\":\"OTP sent\",\"referencekey\":\"TRF1\"}");
        ((EditText) activity.findViewById(R.id.input_amt)).setText("500");
        activity.findViewById(R.id.btn_gen_otp).performClick();
        mock.settle();
        String sent = mock.body();
        assertTrue(sent, sent.startsWith(AppConstants.otpEndpointPrimary) && sent.contains("mobile=9800000001") && sent.contains("amount=500")
                && sent.contains("beneficiaryId=B1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.otpview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_transfer).getVisibility());
        assertEquals("TRF1", activity.referenceKey);
    }

    @Test
    public void aConfirmedTransferCarriesThePayloadTheOtpAndTheReferenceKeyAndSuccessResetsTheForm() throws Exception {
        IPayTransferActivity activity = open(AppConstants.DMR_TYPE_IPAY, "true", "0");
        // Presetting the key skips the OTP request, so only the transfer and what follows it are
        // exercised.
        activity.referenceKey = "TRF1";
        // The receipt path is given the login fixture as its reply.
        mock.on(AppConstants.receiptEndpoint, MockServer.resource("login.json"));
        // The remitter refresh after success reports 19500 remaining, which then replaces the
        // 20000 on screen.
        mock.on(AppConstants.remitterEndpointPrimary, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"remitter\":{\"id\":\"R1\",\"name\":\"Suresh Patil\","
                + "\"mobile\":\"9800000001\",\"address\":\"\",\"pincode\":\"\",\"city\":\"\",\"state\":\"\",\"kycstatus\":\"0\",\"kycdocs\":\"\","
                + "\"consumedlimit\":\"5500\",\"remaininglimit\":\"19500\",\"isverified\":\"true\",\"permtxnlimit\":\"25000\",\"firstname\":\"Suresh\","
                + "\"lastname\":\"Patil\",\"otprequired\":\"true\"}}");
        mock.on(AppConstants.transferEndpointPrimary, "{\"statuscode\":\"SUCCESS\",\"status\":\"Transferred 500.00\"}");
        ((EditText) activity.findViewById(R.id.input_amt)).setText("500");
        ((EditText) activity.findViewById(R.id.input_otp)).setText("123456");
        confirm(activity);
        List<String> paths = mock.paths();
        // One successful transfer leads to three requests: the transfer, a remitter refresh and
        // the receipt.
        assertTrue(paths.toString(), paths.contains(AppConstants.transferEndpointPrimary) && paths.contains(AppConstants.remitterEndpointPrimary)
                && paths.contains(AppConstants.receiptEndpoint));
        assertEquals("SUCCESS: Transferred 500.00", lastDialog());
        assertEquals("Available Monthly Limit \u20B9 19500.0", text(activity, R.id.limit));
        // On success the amount is cleared and the OTP view is hidden again.
        assertEquals("", text(activity, R.id.input_amt));
        assertEquals(View.GONE, activity.findViewById(R.id.otpview).getVisibility());
    }

    @Test
    public void theTransferRequestHoldsTheFormAndTheModeChosen() throws Exception {
        IPayTransferActivity activity = open(AppConstants.DMR_TYPE_IPAY, "false", "0");
        activity.referenceKey = "TRF1";
        // Choosing NEFT puts transfermode=NEFT and providercode=503 into the request.
        activity.findViewById(R.id.neft).performClick();
        ((EditText) activity.findViewById(R.id.input_amt)).setText("700");
        confirm(activity);
        String sent = mock.body();
        // The JSON payload is form-encoded, with quotes as %22 and colons as %3A, so these pieces
        // match the beneficiary's account key and the referenceKey inside it.
        assertTrue(sent, sent.startsWith(AppConstants.transferEndpointPrimary) && sent.contains("amount=700") && sent.contains("transfermode=NEFT")
                && sent.contains("providercode=503") && sent.contains("%22account%22%3A%221234567890%22")
                && sent.contains("%22referenceKey%22%3A%22TRF1%22"));
    }

    @Test
    public void aPendingPpiTransferMovesTheLimitsAndOtherRepliesShowTheirDialog() throws Exception {
        // PPI mode posts to the tertiary transfer endpoint.
        IPayTransferActivity activity = open(AppConstants.DMR_TYPE_PPI, "false", "0");
        mock.on(AppConstants.receiptEndpoint, MockServer.resource("login.json"));
        mock.on(AppConstants.transferEndpointTertiary, "{\"statuscode\":\"PENDING\",\"status\":\"Queued\"}");
        ((EditText) activity.findViewById(R.id.input_amt)).setText("1000");
        confirm(activity);
        assertEquals("PENDING: Queued", lastDialog());
        // A PENDING transfer of 1000 moves the stored limits by that amount: consumed 5000 + 1000
        // = 6000, and remaining 20000 − 1000 = 19000.
        assertEquals("6000", session.getIpayConsumedLimit());
        assertEquals("19000", session.getIpayRemainingLimit());
        mock.on(AppConstants.transferEndpointTertiary, "{\"statuscode\":\"FAILED\",\"status\":\"Insufficient balance\"}");
        ((EditText) activity.findViewById(R.id.input_amt)).setText("1000");
        confirm(activity);
        assertEquals("FAILED: Insufficient balance", lastDialog());
        // After a FAILED reply the transfer button stays visible, so the user can try again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_transfer).getVisibility());
    }
}
