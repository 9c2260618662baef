/*
 * Robolectric tests for LoginActivity against MockServer. fill() opens the screen and types the
 * credentials, and reply() builds a server answer from the login.json fixture with its status and
 * OTP flag changed. A click posts to /ws/login. Depending on the reply, the activity saves the
 * user into SessionStore and opens CustomActivity, asks for an OTP, or shows the server message.
 * At setup it also skips straight home for a stored login and writes the domain setting when none
 * is stored.
 */
package com.pelmerel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelmerel.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import testsupport.MockServer;
import zb.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private MockServer mock;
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
     * Only builds the screen and fills both fields. The click is left to the test, so a reply can
     * be registered first.
     */
    private LoginActivity fill(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_userid)).setText(user);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        return activity;
    }

    /**
     * Starts from the login.json fixture, so a SUCCESS reply carries the user fields that the
     * session checks expect, and then overrides only statuscode and otpstatus.
     */
    private static String reply(String statuscode, String otpstatus) throws Exception {
        JSONObject reply = new JSONObject(MockServer.resource("login.json"));
        reply.put("statuscode", statuscode).put("otpstatus", otpstatus);
        return reply.toString();
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndSendsNothing() throws Exception {
        // The empty password gets a field error and the request count stays 0, so the check runs
        // before anything is sent.
        LoginActivity activity = fill("9000000001", "");
        activity.findViewById(R.id.btn_login).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.input_password)).getError());
        mock.settle();
        assertEquals(0, mock.server.getRequestCount());
    }

    @Test
    public void successOpensTheHomeWithTheLoginFlag() throws Exception {
        // The two extra fields end up as the two PAN card amounts in the session.
        mock.reply(200, new JSONObject(reply("SUCCESS", "false")).put("pancardbookingamount", "107").put("utipassword", "uti-pw").toString());
        LoginActivity activity = fill("9000000001", "secret");
        // The flag is cleared first, so that reading true afterwards proves this login set it.
        session.setLoginTime(false);
        activity.findViewById(R.id.btn_login).performClick();
        mock.settle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(session.getLoginTime());
        assertEquals("login", session.getUserLogin());
        assertEquals("9000000001", session.getUserName());
        assertEquals("tok-1", session.getApiToken());
        assertEquals("Asha", session.getFirstName());
        assertEquals("ASHA1", session.getReferralCode());
        assertEquals("107", session.getPanCardAmount());
        assertEquals("uti-pw", session.getPanCardAmountTwo());
        String sent = mock.body();
        // A recorded body starts with the path and a space, followed by the form fields, among
        // them the fixed app key and device type.
        assertTrue(sent, sent.startsWith("/ws/login ") && sent.contains("username=9000000001") && sent.contains("password=secret")
                && sent.contains("appkey=com.pelmerel") && sent.contains("devicetype=android"));
    }

    @Test
    public void loginOtpAsksForTheOtpAndTheNextLoginSendsIt() throws Exception {
        // A LOGINOTP reply shows the OTP field and keeps the user logged out with no navigation.
        mock.reply(200, reply("LOGINOTP", "true"));
        LoginActivity activity = fill("9000000002", "secret");
        activity.findViewById(R.id.btn_login).performClick();
        mock.settle();
        EditText otp = activity.findViewById(R.id.input_otp);
        assertEquals(View.VISIBLE, otp.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("logout", session.getUserLogin());
        // Throws away the first login body, so the next body() returns the second login, which
        // should carry the OTP.
        mock.body();
        otp.setText("123456");
        mock.reply(200, reply("SUCCESS", "false"));
        activity.findViewById(R.id.btn_login).performClick();
        mock.settle();
        assertTrue(mock.body().contains("otp=123456"));
        assertEquals(CustomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedShowsTheServerMessage() throws Exception {
        mock.reply(200, "{\"statuscode\":\"FAILED\",\"status\":\"Invalid user id or password\"}");
        LoginActivity activity = fill("9000000001", "wrong");
        activity.findViewById(R.id.btn_login).performClick();
        mock.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid user id or password", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("logout", session.getUserLogin());
    }

    @Test
    public void aSignedInUserGoesStraightHome() throws Exception {
        // A stored login sends the screen home during setup, without any click.
        mock.login();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(CustomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerDomainSettingIsWrittenOnlyWhenNoneIsStored() throws Exception {
        // An already stored domain is left unchanged. After it is cleared to an empty string,
        // setup writes the app's server_domain resource.
        String mockDomain = session.getDomain();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(mockDomain, session.getDomain());
        session.setDomain("");
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_domain), session.getDomain());
    }
}
