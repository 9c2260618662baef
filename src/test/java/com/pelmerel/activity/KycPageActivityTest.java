/*
 * Robolectric tests for KycPageActivity, which run it against MockServer standing in for the
 * backend. Each test logs in with a kyc object built by kyc(), starts the activity with a
 * logout-mode extra, registers canned replies per action path with mock.on, clicks buttons, and
 * calls mock.settle before reading recorded request bodies, paths and the latest alert dialog.
 * SessionStore is built on the same context the activity writes to, so a test can read the login
 * response the activity stored after a server reply.
 */
package com.pelmerel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmerel.R;

import config.AppConstants;
import org.json.JSONObject;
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
public class KycPageActivityTest {
    /**
     * Built anew in setUp and shut down in tearDown, so replies and recorded requests from one
     * test never reach the next.
     */
    private MockServer mock;
    /**
     * Reads the stored login response, so a test can see what the activity saved after a KYC
     * status reply.
     */
    private SessionStore session;

    @Before
    public void setUp() throws Exception {
        mock = new MockServer();
        session = new SessionStore(mock.context);
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    /**
     * Every document path and number field is an empty string, and only the two verify objects
     * vary. A check carries its value only when verified, so kyc(true, false) gives a verified
     * Aadhaar holding "123412341234" and an unverified PAN with an empty value.
     */
    private static JSONObject kyc(boolean aadhaar, boolean pan) throws Exception {
        return new JSONObject().put("aadhaarnumber", "").put("pancard", "").put("gstin", "").put("aadhaarfilepath", "")
                .put("aadhaarfile2path", "").put("pancardfilepath", "").put("profilepicturepath", "").put("shoppicturepath", "")
                .put("gstfilepath", "")
                .put("Aadhaarverify", new JSONObject().put("Isverified", aadhaar).put("Value", aadhaar ? "123412341234" : ""))
                .put("Pancardverify", new JSONObject().put("Isverified", pan).put("Value", pan ? "ABCDE1234F" : ""));
    }

    /**
     * Stores the kyc object under the "kyc" key of the login, then runs create, start and resume
     * through setup(), so the returned screen already shows that state. Tests pass "false" or "ON"
     * as the logout mode.
     */
    private KycPageActivity open(boolean aadhaar, boolean pan, String logoutMode) throws Exception {
        mock.login("kyc", kyc(aadhaar, pan));
        Intent intent = new Intent(mock.context, KycPageActivity.class).putExtra(AppConstants.EXTRA_LOGOUT_MODE, logoutMode);
        return Robolectric.buildActivity(KycPageActivity.class, intent).setup().get();
    }

    private static String text(KycPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins title and message with ": " so one assertEquals checks both. For example, a FAILED
     * reply with status "PAN not found" reads "FAILED: PAN not found".
     */
    private static String lastDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void aVerifiedCheckIsLockedAndMarkedAndAnUnverifiedOneCanBeEntered() throws Exception {
        // With Aadhaar verified and PAN not, the Aadhaar field is locked, filled with the stored
        // value and marked, while the PAN field stays editable and keeps its verify button.
        KycPageActivity activity = open(true, false, "false");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aadhaar_verify).getVisibility());
        assertFalse(activity.findViewById(R.id.input_adhaarnumnber).isEnabled());
        assertEquals("123412341234", text(activity, R.id.input_adhaarnumnber));
        assertTrue(activity.findViewById(R.id.input_pancardno).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pan_verify).getVisibility());
    }

    @Test
    public void aValidAadhaarAsksForTheOtpAndOpensTheOtpField() throws Exception {
        KycPageActivity activity = open(false, false, "false");
        // The reply must be registered before the click so that the request finds it. Its
        // otpreference and hash are kept on the activity for the later OTP step.
        mock.on(AppConstants.ACTION_AADHAAR, "{\"statuscode\":\"SUCCESS\",\"status\":\"OTP sent\",\"data\":{\"otpreference\":\"R1\",\"hash\":\"H1\"}}");
        ((EditText) activity.findViewById(R.id.input_adhaarnumnber)).setText("123412341234");
        activity.findViewById(R.id.btn_aadhaar_verify_otp).performClick();
        // Waits for the request and its UI callback to finish, so the field, body and stored
        // values are final before they are checked.
        mock.settle();
        assertTrue(mock.body().contains("aadhaar=123412341234"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aadhaar_otp).getVisibility());
        assertEquals("R1", activity.otpReference);
        assertEquals("H1", activity.otpHash);
    }

    @Test
    public void anInvalidAadhaarOrPanShowsItsErrorAndSendsNothing() throws Exception {
        KycPageActivity activity = open(false, false, "false");
        // A snapshot of the request count. Since it is unchanged at the end, neither the 8-digit
        // Aadhaar nor the PAN with only four leading letters was sent.
        int before = mock.server.getRequestCount();
        ((EditText) activity.findViewById(R.id.input_adhaarnumnber)).setText("12341234");
        activity.findViewById(R.id.btn_aadhaar_verify_otp).performClick();
        ((EditText) activity.findViewById(R.id.input_pancardno)).setText("ABCD1234F");
        activity.findViewById(R.id.btn_pan_verify).performClick();
        mock.settle();
        assertEquals(activity.getString(R.string.err_msg_v_aadhaar), text(activity, R.id.error_adhaarnumber));
        assertEquals(activity.getString(R.string.err_msg_v_pan), text(activity, R.id.error_pancardno));
        assertEquals(before, mock.server.getRequestCount());
    }

    @Test
    public void theOtpVerifiesAndTheNewKycStateIsShown() throws Exception {
        KycPageActivity activity = open(false, false, "false");
        // Sets the reference and hash directly instead of running the OTP request, so this test
        // covers only the verify step that sends them back.
        activity.otpReference = "R1";
        activity.otpHash = "H1";
        mock.on(AppConstants.ACTION_AADHAAR_OTP, "{\"statuscode\":\"SUCCESS\",\"status\":\"Aadhaar verified\"}");
        // After a successful OTP check the activity fetches the KYC status. This reply marks
        // Aadhaar as verified, which later appears in the session and on the badge.
        mock.on(AppConstants.ACTION_KYC_STATUS, new JSONObject().put("statuscode", "SUCCESS").put("status", "ok").put("kyc", kyc(true, false)).toString());
        ((EditText) activity.findViewById(R.id.input_adhaarnumnber)).setText("123412341234");
        ((EditText) activity.findViewById(R.id.input_aadhaar_otp)).setText("654321");
        activity.findViewById(R.id.btn_aadhaar_verify).performClick();
        mock.settle();
        assertEquals("SUCCESS: Aadhaar verified", lastDialog());
        String sent = mock.body();
        // Each body() call returns the next recorded request, so bodies of other requests, such as
        // the status fetch, are skipped until the one that starts with the OTP action path and a
        // space.
        while (!sent.startsWith(AppConstants.ACTION_AADHAAR_OTP + " ")) {
            sent = mock.body();
        }
        assertTrue(sent, sent.contains("otp=654321") && sent.contains("otpreference=R1") && sent.contains("hash=H1"));
        assertTrue(mock.paths().contains(AppConstants.ACTION_KYC_STATUS));
        assertTrue(session.getLoginResponse().getKyc().Aadhaarverify.Isverified);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aadhaar_verify).getVisibility());
    }

    @Test
    public void aValidPanIsSentAndAFailureShowsTheServerText() throws Exception {
        // Aadhaar is already verified here, so only the PAN flow is exercised. The FAILED reply's
        // status text becomes the dialog message as it stands.
        KycPageActivity activity = open(true, false, "false");
        mock.on(AppConstants.ACTION_PANCARD, "{\"statuscode\":\"FAILED\",\"status\":\"PAN not found\"}");
        ((EditText) activity.findViewById(R.id.input_pancardno)).setText("ABCDE1234F");
        activity.findViewById(R.id.btn_pan_verify).performClick();
        mock.settle();
        assertEquals("FAILED: PAN not found", lastDialog());
        assertTrue(mock.paths().contains(AppConstants.ACTION_PANCARD));
    }

    @Test
    public void backLogoutAndContinue() throws Exception {
        // Both checks are verified and logout mode is "ON". Continue opens CustomActivity without
        // any request.
        KycPageActivity activity = open(true, true, "ON");
        activity.findViewById(R.id.btn_con).performClick();
        assertEquals(CustomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second instance with the same extra is used for logout, which stores "logout" as the
        // login state and finishes the screen.
        KycPageActivity again = Robolectric.buildActivity(KycPageActivity.class,
                new Intent(mock.context, KycPageActivity.class).putExtra(AppConstants.EXTRA_LOGOUT_MODE, "ON")).setup().get();
        again.findViewById(R.id.logout).performClick();
        assertEquals("logout", session.getUserLogin());
        assertTrue(again.isFinishing());
        // Built with no extra at all, yet back still finishes it.
        KycPageActivity third = Robolectric.buildActivity(KycPageActivity.class).setup().get();
        third.findViewById(R.id.back).performClick();
        assertTrue(third.isFinishing());
    }

    @Test
    public void offlineARequestShowsTheNetworkDialog() throws Exception {
        KycPageActivity activity = open(true, false, "false");
        ConnectivityManager manager = (ConnectivityManager) mock.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click shows the network dialog right away, because no settle
        // is needed before the assertion.
        shadowOf(manager).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.input_pancardno)).setText("ABCDE1234F");
        activity.findViewById(R.id.btn_pan_verify).performClick();
        assertEquals(activity.getString(R.string.oops) + ": " + activity.getString(R.string.network_conn), lastDialog());
    }
}
