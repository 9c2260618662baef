/*
 * Drives the AEPS SDK's screens under Robolectric against an HTTPS MockWebServer. The tests cover
 * two-factor authentication, each transaction type, the mini statement, input validation, a
 * missing RD service app, the capture screen and PID XML parsing. setUp points the SDK store at
 * the server's host and port, gives it a retailer token and two banks, and registers two RD
 * service packages as installed. Each test queues reply bodies in replies before the SDK sends its
 * request, and the dispatcher hands them out in order. transactionScreen fills a transaction form,
 * proceed carries it through the scan screen and back, and looper.settle is called between steps
 * so pending work finishes before the next assertion.
 */
package com.lordafen.aepssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lordafen.aepssdk.data.Bank;
import com.lordafen.aepssdk.data.CaptureResponse;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.RetailerDetail;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.lordafen.scandata.AepsDeviceList;
import com.lordafen.scandata.Constants;
import com.lordafen.scandata.ScanFingerprintDataActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.HttpsURLConnection;

import capture.XmlSplitter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import store.SdkStore;
import testsupport.MockServer;
import testsupport.Phone;
import util.IntentExtras;

@RunWith(RobolectricTestRunner.class)
public class AepsSdkTest {
    /**
     * A new server per test instance, shut down in tearDown, so takeRequest in each test only sees
     * that test's requests.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Replies are taken first in, first out. The queue is concurrent because MockWebServer calls
     * dispatch on its own threads while the test thread adds to it.
     */
    private final Queue<MockResponse> replies = new ConcurrentLinkedQueue<>();
    /**
     * Its settle is called after every asynchronous step, and its server is shut down alongside
     * the main one in tearDown.
     */
    private MockServer looper;

    @Before
    public void setUp() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();
        // the bank logos find none; the SDK's requests take the queued replies
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Logo paths under /uploads/ never consume a queued reply. This keeps an image
                // fetch from taking the body meant for the SDK's own request.
                MockResponse reply = request.getPath().startsWith("/uploads/") ? null : replies.poll();
                // An empty queue or a logo path gets a 404 instead of blocking the client.
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        // Serves HTTPS directly; false means the server is not acting as a CONNECT tunnel proxy.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.start();
        // Replaces the JVM-wide default for HttpsURLConnection with a factory that trusts only
        // this certificate, so the SDK's HTTPS calls can reach the server.
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        looper = new MockServer();
        // The SDK is pinned to this server's host:port. The retailer number ends in 5678, which
        // the 2FA screen shows masked, and State Bank of India comes first, so it is the bank that
        // tapFirst picks.
        SdkStore.getInstance().configure(new AepsConfiguration(Provider.LORDAFEN, new SslPinningConfiguration(server.getHostName() + ":" + server.getPort()),
                new RetailerDetail("tok-1", "123412345678")), List.of(new Bank("State Bank of India", "SBI"), new Bank("Canara Bank", "CNRB")));
        // Both packages are installed in the shadow package manager so the SDK finds the RD apps;
        // the missing-RD test removes one of them again.
        for (String app : new String[]{"com.mantra.rdservice", "in.gov.uidai.facerd"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        looper.server.shutdown();
    }

    /**
     * Runs Phone.rdService on the activity and then settles, so whatever that sets off is finished
     * before the caller asserts.
     */
    private void rdService(ComponentActivity activity) throws Exception {
        Phone.rdService(activity);
        looper.settle();
    }

    /**
     * If no fragment has the tag, the null cast leads to a NullPointerException on requireView,
     * which fails the test.
     */
    private static String dialogMessage(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) dialog.requireView().findViewById(R.id.messageTextView)).getText().toString();
    }

    /**
     * Only statuscode and the miniStatement array vary. The status text is fixed, so a FAILED
     * reply surfaces "Declined by bank", and the transaction value 500 matches the amount the
     * tests enter.
     */
    private static String transactionReply(String status, String rows) {
        return "{\"statuscode\":\"" + status + "\",\"status\":\"Declined by bank\",\"printurl\":\"https://p/print\",\"pdfurl\":\"https://p/pdf\","
                + "\"data\":{\"bankAccountBalance\":\"5400.00\",\"walletIpayId\":\"TX1\",\"transactionValue\":\"500\",\"miniStatement\":" + rows + "}}";
    }

    @Test
    public void twoFactorAuthenticationCapturesAndShowsTheServersStatus() throws Exception {
        // Queued before launch so that the single 2FA request receives it.
        replies.add(new MockResponse().setBody("{\"status\":\"2FA successful\"}"));
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthenticateActivity.Companion.launch(host);
        // Robolectric only records the start, so the intent is read from the host's shadow and the
        // screen is built from it by hand.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class, started).setup().get();
        // From the retailer number 123412345678 in setUp, only the last four digits are shown.
        assertEquals("xxxx xxxx 5678", ((TextView) activity.findViewById(R.id.aadhar_number)).getText().toString());
        Phone.tapFirst(activity.findViewById(R.id.device_list));
        rdService(activity);
        rdService(activity);
        RecordedRequest request = server.takeRequest();
        // The 2FA request also carries sp_key=WAP and type=lordafen in its query.
        assertEquals("/ws/mobile/v5/aeps2fa?format=json&type=lordafen&sp_key=WAP", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is passed as the message so that a failure shows what was sent; it must hold
        // the retailer token and the PidData XML.
        assertTrue(body, body.contains("\"apiToken\":\"tok-1\"") && body.contains("<PidData>"));
        // A further settle is needed before the reply's status reaches the dialog.
        looper.settle();
        assertEquals("2FA successful", dialogMessage(activity, "displayMessageDialog"));
    }

    /** Opens the transaction screen for the action and fills it as a retailer would. */
    private ActionActivity transactionScreen(int action, String amount) throws Exception {
        // action is a string resource id, and its text is the name given to launch; for example,
        // R.string.wap's text selects withdrawal.
        String name = RuntimeEnvironment.getApplication().getString(action);
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActionActivity.Companion.launch(host, name);
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        looper.settle();
        // Once settled, the bank picker is showing under the tag select_bank, and tapping its
        // first row picks State Bank of India.
        DialogFragment banks = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_bank");
        Phone.tapFirst(banks.requireView().findViewById(R.id.bankRecyclerView));
        // Clicking the device field opens the select_device dialog, whose list reuses the
        // bankRecyclerView id.
        activity.findViewById(R.id.deviceSelectionLayout).performClick();
        looper.settle();
        DialogFragment devices = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_device");
        Phone.tapFirst(devices.requireView().findViewById(R.id.bankRecyclerView));
        ((TextInputLayout) activity.findViewById(R.id.aadharTextField)).getEditText().setText("123412341234");
        ((TextInputLayout) activity.findViewById(R.id.mobileTextField)).getEditText().setText("9000000009");
        TextInputLayout amountField = activity.findViewById(R.id.amountTextField);
        // The amount is only entered when the field is visible. Balance enquiry hides the field,
        // so an amount passed for it is ignored.
        if (amountField.getVisibility() == View.VISIBLE) {
            amountField.getEditText().setText(amount);
        }
        return activity;
    }

    /** Proceeds, runs the scan screen with the RD stand-in against the server, and hands its result back. */
    private Intent proceed(ActionActivity activity) throws Exception {
        activity.findViewById(R.id.proceedButton).performClick();
        // The scan screen's intent is taken here; callers check its transaction type and bank
        // extras.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        ScanFingerPrintActivity scanner = Robolectric.buildActivity(ScanFingerPrintActivity.class, scan.intent).setup().get();
        rdService(scanner);
        // Settles until the scanner finishes, at most 20 times, so a scanner that never finishes
        // cannot hang the test.
        for (int i = 0; i < 20 && !scanner.isFinishing(); i++) {
            looper.settle();
        }
        // Robolectric does not deliver activity results between built activities, so the scanner's
        // result code and intent are fed to the action screen by hand.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        looper.settle();
        // Returns the intent that started the scan rather than its result, because the callers
        // check its extras.
        return scan.intent;
    }

    @Test
    public void eachTransactionTypeIsSentAndItsResultShown() throws Exception {
        // actions and types are parallel arrays; index i pairs a screen's string with the sp_key
        // and transaction type it must send.
        int[] actions = {R.string.wap, R.string.wapy, R.string.dap, R.string.bap};
        String[] types = {"WAP", "WAPY", "DAP", "BAP"};
        for (int i = 0; i < actions.length; i++) {
            // One success reply is queued per transaction so that each proceed consumes exactly
            // one.
            replies.add(new MockResponse().setBody(transactionReply("SUCCESS", "[]")));
            Intent scan = proceed(transactionScreen(actions[i], "500"));
            assertEquals(types[i], scan.getStringExtra(IntentExtras.Keys.INSTANCE.transactionTypeKey()));
            assertEquals("State Bank of India", new Gson().fromJson(scan.getStringExtra(IntentExtras.Keys.INSTANCE.bankKey()), Bank.class).getBank_name());
            RecordedRequest request = server.takeRequest();
            // Skips logo requests, which the dispatcher answered with 404, to reach the
            // transaction request itself.
            while (request.getPath().startsWith("/uploads/")) {
                request = server.takeRequest();
            }
            assertTrue(request.getPath(), request.getPath().endsWith("&type=lordafen&sp_key=" + types[i]));
        }
        ActionActivity failed = transactionScreen(R.string.wap, "500");
        replies.add(new MockResponse().setBody(transactionReply("FAILED", "[]")));
        proceed(failed);
        // A FAILED statuscode shows the reply's status text as the dialog message.
        assertEquals("Declined by bank", dialogMessage(failed, "displayMessageDialog"));
        ActionActivity withdrawal = transactionScreen(R.string.wap, "500");
        replies.add(new MockResponse().setBody(transactionReply("SUCCESS", "[]")));
        proceed(withdrawal);
        // A successful withdrawal's message starts with the action name, a blank line and the
        // amount, as in "Cash Withdrawal\n\n ₹500".
        assertTrue(dialogMessage(withdrawal, "displayMessageDialog").startsWith("Cash Withdrawal\n\n ₹500"));
    }

    @Test
    public void aMiniStatementOpensWithItsRows() throws Exception {
        // The amount is empty because mini statement needs none; the reply carries a single
        // statement row.
        ActionActivity activity = transactionScreen(R.string.sap, "");
        replies.add(new MockResponse().setBody(transactionReply("SUCCESS",
                "[{\"date\":\"01/12\",\"txnType\":\"DR\",\"amount\":\"200\",\"narration\":\"ATM\"}]")));
        proceed(activity);
        // A successful mini statement starts the statement screen for result rather than showing a
        // message dialog.
        Intent statement = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DisplayMiniStatementActivity.class.getName(), statement.getComponent().getClassName());
        DisplayMiniStatementActivity screen = Robolectric.buildActivity(DisplayMiniStatementActivity.class, statement).setup().get();
        TextView row = (TextView) ((android.view.ViewGroup) screen.findViewById(R.id.statementRows)).getChildAt(0);
        // The row joins date, type and amount with two spaces, and the amount follows "₹ ".
        assertTrue(row.getText().toString(), row.getText().toString().startsWith("01/12  DR  ₹ 200"));
    }

    @Test
    public void theTransactionInputsAreCheckedInOrder() throws Exception {
        ActionActivity activity = transactionScreen(R.string.wap, "");
        ((TextInputLayout) activity.findViewById(R.id.aadharTextField)).getEditText().setText("12341234");
        activity.findViewById(R.id.proceedButton).performClick();
        assertEquals(activity.getString(R.string.aadhaar_required_message), ShadowToast.getTextOfLatestToast());
        ((TextInputLayout) activity.findViewById(R.id.aadharTextField)).getEditText().setText("123412341234");
        ((TextInputLayout) activity.findViewById(R.id.mobileTextField)).getEditText().setText("");
        activity.findViewById(R.id.proceedButton).performClick();
        assertEquals(activity.getString(R.string.mobile_required_message), ShadowToast.getTextOfLatestToast());
        ((TextInputLayout) activity.findViewById(R.id.mobileTextField)).getEditText().setText("9000000009");
        activity.findViewById(R.id.proceedButton).performClick();
        assertEquals(activity.getString(R.string.amount_required_message), ShadowToast.getTextOfLatestToast());
        // None of the three failed attempts started the scan screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Deposit needs an amount too, so leaving it empty stops at the amount check.
        ActionActivity deposit = transactionScreen(R.string.dap, "");
        deposit.findViewById(R.id.proceedButton).performClick();
        assertEquals(activity.getString(R.string.amount_required_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(deposit).getNextStartedActivityForResult());
        ActionActivity balance = transactionScreen(R.string.bap, "");
        // Balance enquiry hides the amount field, so with Aadhaar and mobile filled it goes
        // straight on to the scan screen.
        assertEquals(View.GONE, balance.findViewById(R.id.amountTextField).getVisibility());
        balance.findViewById(R.id.proceedButton).performClick();
        assertEquals(ScanFingerPrintActivity.class.getName(), shadowOf(balance).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aMissingRdServiceOpensItsStorePageInsteadOfTheScan() throws Exception {
        // With the first RD package gone, proceeding cannot reach that app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.mantra.rdservice");
        ActionActivity balance = transactionScreen(R.string.bap, "");
        balance.findViewById(R.id.proceedButton).performClick();
        assertEquals("market://details?id=com.mantra.rdservice", shadowOf(balance).getNextStartedActivityForResult().intent.getDataString());
        assertNull(shadowOf(balance).getNextStartedActivityForResult());
        // with no store either, the 2FA screen shows the error and stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthenticateActivity.Companion.launch(host);
        AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Phone.tapFirst(activity.findViewById(R.id.device_list));
        // The 2FA screen must still be open after tapping a device.
        assertFalse(activity.isFinishing());
    }

    /**
     * Returns status, capture type and capture data joined by single spaces. A cancel gives
     * "CANCELLED" and two trailing spaces, which shows that type and data come back empty rather
     * than null, since null would print as "null".
     */
    private static String captureScreen(boolean face, boolean close) throws Exception {
        ArrayList<AepsDeviceList> devices = new ArrayList<>();
        // face picks the face RD package with an env option; otherwise the Mantra package is used
        // with one finger and a wadh value.
        devices.add(face ? new AepsDeviceList("Face", "in.gov.uidai.facerd", "", "<PidOptions ver=\"1.0\"><Opts env=\"P\"/></PidOptions>", "")
                : new AepsDeviceList("Mantra", "com.mantra.rdservice", "", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" wadh=\"W\"/></PidOptions>", ""));
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScanFingerprintDataActivity.startWithResult(caller, devices, false, true, false, face, "WADH1");
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).getNextStartedActivity();
        ScanFingerprintDataActivity screen = Robolectric.buildActivity(ScanFingerprintDataActivity.class, started).setup().get();
        // close presses the screen's close view; otherwise the first device is tapped and
        // Phone.rdService runs on the screen.
        if (close) {
            screen.findViewById(R.id.close).performClick();
        } else {
            Phone.tapFirst(screen.findViewById(R.id.rvDeviceList));
            Phone.rdService(screen);
        }
        Intent result = shadowOf(screen).getResultIntent();
        return result.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS) + " " + result.getStringExtra(Constants.INTENTS.CAPTURE_TYPE)
                + " " + result.getStringExtra(Constants.INTENTS.CAPTURE_DATA);
    }

    @Test
    public void theCaptureScreenReturnsFingerAndFaceCapturesOrACancel() throws Exception {
        String finger = captureScreen(false, false);
        // Finger capture reports FINGER, and the data begins with the PidData XML.
        assertTrue(finger, finger.startsWith("SUCCESS FINGER <PidData>"));
        String face = captureScreen(true, false);
        assertTrue(face, face.startsWith("SUCCESS FACE <PidData>"));
        // The close path returns CANCELLED with no type or data.
        assertEquals("CANCELLED  ", captureScreen(false, true));
    }

    @Test
    public void pidDataIsReadIntoItsParts() {
        XmlSplitter splitter = new XmlSplitter();
        String pid = "<?xml version=\"1.0\"?><PidData><Resp errCode=\"0\" errInfo=\"ok\"/><Skey ci=\"1\">S</Skey><Hmac>H</Hmac><Data type=\"X\">D</Data></PidData>";
        CaptureResponse capture = splitter.parseCaptureResponse(pid);
        // Skey, Hmac and Data element text map to the session key, hmac and piddata, and Resp's
        // errCode to the error code.
        assertEquals("S H D 0", capture.getSessionKey() + " " + capture.getHmac() + " " + capture.getPiddata() + " " + capture.getErrCode());
        // extractRaw drops the XML declaration and returns the text from <PidData> to the end.
        assertEquals(pid.substring(pid.indexOf("<PidData>")), XmlSplitter.extractRaw(pid));
        // A response with only Resp still parses; errInfo is kept and the session key stays null.
        CaptureResponse failed = splitter.parseCaptureResponse("<PidData><Resp errCode=\"720\" errInfo=\"Timeout\"/></PidData>");
        assertEquals("Timeout", failed.getErrInfo());
        assertNull(failed.getSessionKey());
        // Text that is not XML gives null rather than an exception.
        assertNull(splitter.parseCaptureResponse("not xml"));
        // Service info needs an RDService element; a DeviceInfo element alone gives null, and
        // RDService's status attribute is read as the status.
        assertNull(splitter.parseRdServiceInfo("<DeviceInfo/>"));
        assertEquals("READY", splitter.parseRdServiceInfo("<RDService status=\"READY\" info=\"x\"/>").getStatus());
    }
}
