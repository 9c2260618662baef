package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.MockServer;
import zb.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class LoginClientsTest {
    private MockServer mock;
    private SessionStore session;
    private final Map<String, String> params = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        LoginHandler.instance = null;
        LoginController.instance = null;
        mock = new MockServer();
        session = new SessionStore(mock.context);
        params.put("username", "9000000001");
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    private String loginReply(String statuscode, String otpstatus) throws Exception {
        JSONObject reply = new JSONObject(MockServer.resource("login.json"));
        reply.put("statuscode", statuscode);
        reply.put("otpstatus", otpstatus);
        return reply.toString();
    }

    @Test
    public void successfulLoginSavesTheSession() throws Exception {
        mock.reply(200, loginReply("SUCCESS", "false"));
        LoginHandler.getInstance(mock.context).sendRequest(mock, "9000000001", true, "/ws/login", params);
        assertArrayEquals(new String[]{"SUCCESS", "Login successful"}, mock.await());
        assertEquals("login", session.getUserLogin());
        assertEquals("9000000001", session.getUserName());
        assertEquals("tok-1", session.getApiToken());
        assertEquals("Asha", session.getFirstName());
        assertEquals("ASHA1", session.getReferralCode());
        String sent = mock.body();
        assertTrue(sent, sent.startsWith("/ws/login ") && sent.contains("appkey=com.pelmerel") && sent.contains("devicetype=android"));
    }

    @Test
    public void loginOtpSavesALoggedOutSessionAndAsksForTheOtp() throws Exception {
        mock.reply(200, loginReply("LOGINOTP", "true"));
        LoginHandler.getInstance(mock.context).sendRequest(mock, "9000000001", true, "/ws/login", params);
        assertArrayEquals(new String[]{"LOGINOTP", "Login successful"}, mock.await());
        assertEquals("logout", session.getUserLogin());
    }

    @Test
    public void failedLoginReportsTheServerText() throws Exception {
        mock.reply(200, "{\"statuscode\":\"FAILED\",\"status\":\"Wrong password\"}");
        LoginHandler.getInstance(mock.context).sendRequest(mock, "9000000001", true, "/ws/login", params);
        assertArrayEquals(new String[]{"FAILED", "Wrong password"}, mock.await());
        assertEquals("logout", session.getUserLogin());
    }

    @Test
    public void controllerSendsTheDeviceParamsAndSavesTheLogin() throws Exception {
        mock.reply(200, loginReply("SUCCESS", "false"));
        LoginController.getInstance(mock.context).sendRequest(mock, "/ws/limits", params);
        assertEquals("SUCCESS", mock.await()[0]);
        assertEquals("login", session.getUserLogin());
        String sent = mock.body();
        assertTrue(sent, sent.contains("deviceid=" + session.getDeviceIdentifier()) && sent.contains("source=app"));
    }

    @Test
    public void controllerReportsAnEmptyBodyAsElse() throws Exception {
        mock.reply(200, "");
        LoginController.getInstance(mock.context).sendRequest(mock, "/ws/limits", params);
        assertArrayEquals(new String[]{"ELSE", "Server not Responding!"}, mock.await());
    }
}
