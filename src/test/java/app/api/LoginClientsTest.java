/*
 * Robolectric tests for LoginController against a MockServer. Each test queues a reply, sends a
 * request with the mock as listener and awaits the tag and message it reports. A SessionStore on
 * the mock's context then checks what the controller saved.
 */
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
        // LoginController keeps a static instance. Clearing it makes this test build one with the
        // new server's context instead of reusing the last test's.
        LoginController.instance = null;
        mock = new MockServer();
        session = new SessionStore(mock.context);
        params.put("username", "9000000001");
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    /**
     * Starts from the login.json resource and overrides only statuscode and otpstatus, so each
     * test can pick the branch it needs.
     */
    private String loginReply(String statuscode, String otpstatus) throws Exception {
        JSONObject reply = new JSONObject(MockServer.resource("login.json"));
        reply.put("statuscode", statuscode);
        reply.put("otpstatus", otpstatus);
        return reply.toString();
    }

    @Test
    public void controllerSendsTheDeviceParamsAndSavesTheLogin() throws Exception {
        mock.reply(200, loginReply("SUCCESS", "false"));
        LoginController.getInstance(mock.context).sendRequest(mock, "/ws/limits", params);
        assertEquals("SUCCESS", mock.await()[0]);
        assertEquals("login", session.getUserLogin());
        String sent = mock.body();
        // The message passed to assertTrue is the whole sent body, so a failure shows what went
        // out. The device id must match the session's, and source=app must appear, though neither
        // was in the params given.
        assertTrue(sent, sent.contains("deviceid=" + session.getDeviceIdentifier()) && sent.contains("source=app"));
    }

    @Test
    public void controllerReportsAnEmptyBodyAsElse() throws Exception {
        // An empty body takes the not-responding branch, which is reported as "ELSE" with its
        // fixed message.
        mock.reply(200, "");
        LoginController.getInstance(mock.context).sendRequest(mock, "/ws/limits", params);
        assertArrayEquals(new String[]{"ELSE", "Server not Responding!"}, mock.await());
    }
}
