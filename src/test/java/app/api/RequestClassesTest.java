/*
 * Robolectric tests for the app/api request classes, each run against a MockServer. A test queues
 * replies and sends through a class's singleton with the mock as listener. It then compares the
 * tag and message the mock receives and the lists the class fills in SharedData. setUp clears the
 * singletons of seven classes and tearDown shuts the server down, so each test talks to its own
 * server.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmerel.model.PaymentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AppConstants;
import data.SharedData;
import listener.ResponseListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.MockServer;

@RunWith(RobolectricTestRunner.class)
public class RequestClassesTest {
    private MockServer mock;
    private final Map<String, String> params = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // These classes keep static instances. Without nulling them, a singleton built in an
        // earlier test would still point at that test's context.
        CommissionApi.instance = null;
        ComplaintStatusApi.instance = null;
        GenericStatusApi.instance = null;
        PaymentStatementApi.instance = null;
        QrCodeApi.instance = null;
        UpdateApi.instance = null;
        UserListApi.instance = null;
        mock = new MockServer();
        params.put("token", "tok-1");
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    @Test
    public void commissionsAreParsedIntoSharedDataEachWithItsOwnEntriesAndSlabs() throws Exception {
        // One provider type with one provider that has one slab. The reply below repeats it, so
        // two types arrive, each with one entry and one slab.
        String type = "{\"providertype\":\"Prepaid\",\"icon\":\"p.png\",\"providerscount\":1,\"data\":[{\"providername\":\"Airtel\","
                + "\"providercode\":\"AT\",\"ispercent\":true,\"commission\":\"2\",\"isslab\":true,\"slabcount\":1,"
                + "\"slab\":[{\"min\":10,\"max\":100,\"ispercent\":true,\"commission\":\"1.5\"}]}]}";
        mock.reply(200, "[" + type + "," + type + "]");
        CommissionApi api = CommissionApi.getInstance(mock.context);
        api.sendRequest(mock, "/ws/commission", params);
        // A commission list that parses is reported as "COMM" with the text "null" as its message.
        assertArrayEquals(new String[]{"COMM", "null"}, mock.await());
        assertEquals(2, SharedData.commissions.size());
        // The last type's entries and the last entry's slabs, not all of them.
        assertEquals(1, api.dataOuters.size());
        assertEquals(1, api.slabs.size());
        // The mock records the path and then the form body, so the token param must have gone out
        // as form data.
        assertTrue(mock.body().startsWith("/ws/commission token=tok-1"));
    }

    @Test
    public void complaintStatusIsReportedAsComp() throws Exception {
        // The reply has only a status and no statuscode, yet the test expects "COMP" with the
        // status text.
        mock.reply(200, "{\"status\":\"Resolved\"}");
        ComplaintStatusApi.getInstance(mock.context).sendRequest(mock, "/ws/complaint", params);
        assertArrayEquals(new String[]{"COMP", "Resolved"}, mock.await());
    }

    @Test
    public void genericStatusPassesSuccessAndFailedOnAndReplacesOtherMessages() throws Exception {
        GenericStatusApi api = GenericStatusApi.getInstance(mock.context);
        mock.reply(200, "{\"statuscode\":\"SUCCESS\",\"status\":\"Done\"}");
        api.sendRequest(mock, "/ws/generic", params);
        assertArrayEquals(new String[]{"SUCCESS", "Done"}, mock.await());
        mock.reply(200, "{\"statuscode\":\"FAILED\",\"status\":\"Low balance\"}");
        api.sendRequest(mock, "/ws/generic", params);
        assertArrayEquals(new String[]{"FAILED", "Low balance"}, mock.await());
        mock.reply(200, "{\"statuscode\":\"HOLD\",\"status\":\"x\"}");
        api.sendRequest(mock, "/ws/generic", params);
        assertArrayEquals(new String[]{"HOLD", "Server not Responding!"}, mock.await());
    }

    @Test
    public void paymentStatementFillsPaymentsAndClearsThemOnAnEmptyList() throws Exception {
        PaymentStatementApi api = PaymentStatementApi.getInstance(mock.context);
        // One statement row gives "PAYMENT" with "Load", and the list then holds one PaymentBean.
        mock.reply(200, "[{\"id\":\"7\",\"credit\":\"500\",\"debit\":\"0\",\"balance\":\"1500\",\"summary\":\"Top up\",\"timestamp\":\"t\"}]");
        api.sendRequest(mock, "/ws/payments", params);
        assertArrayEquals(new String[]{"PAYMENT", "Load"}, mock.await());
        assertEquals(1, SharedData.payments.size());
        assertTrue(SharedData.payments.get(0) instanceof PaymentBean);
        // An empty array is reported as "ELSE", and the test expects the earlier row to be gone
        // from SharedData.payments, not left over.
        mock.reply(200, "[]");
        api.sendRequest(mock, "/ws/payments", params);
        assertEquals("ELSE", mock.await()[0]);
        assertEquals(0, SharedData.payments.size());
    }

    @Test
    public void qrCodeSuccessGivesTheLink() throws Exception {
        // On SUCCESS the QR class reports "QR" with the qrcodelink value as its message, not the
        // status.
        mock.reply(200, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"qrcodelink\":\"upi://pay?pa=x\"}");
        QrCodeApi.getInstance(mock.context).sendRequest(mock, "/ws/qr", params);
        assertArrayEquals(new String[]{"QR", "upi://pay?pa=x"}, mock.await());
    }

    @Test
    public void updateSuccessIsReportedAsUpdate() throws Exception {
        // On SUCCESS the update class reports "UPDATE" with the server's status text.
        mock.reply(200, "{\"statuscode\":\"SUCCESS\",\"status\":\"Profile updated\"}");
        UpdateApi.getInstance(mock.context).sendRequest(mock, "/ws/update", params);
        assertArrayEquals(new String[]{"UPDATE", "Profile updated"}, mock.await());
    }

    @Test
    public void userListFillsUsers() throws Exception {
        // One user row gives "USER" with "Load". The empty array after it gives "ELSE" and leaves
        // SharedData.users empty.
        mock.reply(200, "[{\"username\":\"9000000001\",\"name\":\"Ravi\",\"balance\":\"10\",\"userid\":\"3\"}]");
        UserListApi.getInstance(mock.context).sendRequest(mock, "/ws/users", params);
        assertArrayEquals(new String[]{"USER", "Load"}, mock.await());
        assertEquals(1, SharedData.users.size());
        mock.reply(200, "[]");
        UserListApi.getInstance(mock.context).sendRequest(mock, "/ws/users", params);
        assertEquals("ELSE", mock.await()[0]);
        assertEquals(0, SharedData.users.size());
    }

    @Test
    public void overlappingRequestsEachReportToTheirOwnListener() throws Exception {
        List<String[]> first = new ArrayList<>();
        ResponseListener firstListener = (tag, message) -> first.add(new String[]{tag, message});
        mock.reply(200, "{\"statuscode\":\"SUCCESS\",\"status\":\"Profile updated\"}");
        mock.reply(200, "{\"statuscode\":\"SUCCESS\",\"status\":\"Profile updated\"}");
        UpdateApi.getInstance(mock.context).sendRequest(firstListener, "/ws/update", params);
        UpdateApi.getInstance(mock.context).sendRequest(mock, "/ws/update", params);
        assertEquals("UPDATE", mock.await()[0]);
        String users = "[{\"username\":\"9000000001\",\"name\":\"Ravi\",\"balance\":\"10\",\"userid\":\"3\"}]";
        mock.reply(200, users);
        mock.reply(200, users);
        UserListApi.getInstance(mock.context).sendRequest(firstListener, "/ws/users", params);
        UserListApi.getInstance(mock.context).sendRequest(mock, "/ws/users", params);
        assertEquals("USER", mock.await()[0]);
        // After settle, firstListener holds one report from each class and the mock holds no
        // further results, so no reply reached the wrong listener.
        mock.settle();
        assertEquals(2, first.size());
        assertEquals(0, mock.results.size());
    }

    @Test
    public void noHttpReplyIsReportedAsAnError() throws Exception {
        // With the server shut down, each request fails with no HTTP reply at all. Every class,
        // the login ones and BalanceApi included, is expected to report "ERROR" with the default
        // message.
        mock.server.shutdown();
        String[] error = {"ERROR", AppConstants.DEFAULT_ERROR_MESSAGE};
        CommissionApi.getInstance(mock.context).sendRequest(mock, "/ws/commission", params);
        assertArrayEquals(error, mock.await());
        ComplaintStatusApi.getInstance(mock.context).sendRequest(mock, "/ws/complaint", params);
        assertArrayEquals(error, mock.await());
        GenericStatusApi.getInstance(mock.context).sendRequest(mock, "/ws/generic", params);
        assertArrayEquals(error, mock.await());
        PaymentStatementApi.getInstance(mock.context).sendRequest(mock, "/ws/payments", params);
        assertArrayEquals(error, mock.await());
        UpdateApi.getInstance(mock.context).sendRequest(mock, "/ws/update", params);
        assertArrayEquals(error, mock.await());
        UserListApi.getInstance(mock.context).sendRequest(mock, "/ws/users", params);
        assertArrayEquals(error, mock.await());
        LoginHandler.getInstance(mock.context).sendRequest(mock, "9000000001", true, "/ws/login", params);
        assertArrayEquals(error, mock.await());
        LoginController.getInstance(mock.context).sendRequest(mock, "/ws/limits", params);
        assertArrayEquals(error, mock.await());
        BalanceApi.getInstance(mock.context).sendRequest(mock, "/ws/balance", params);
        assertArrayEquals(error, mock.await());
    }

    @Test
    public void httpErrorsMapToTheirMessages() throws Exception {
        UpdateApi api = UpdateApi.getInstance(mock.context);
        // Each code is paired with the message at the same index. 404, 500, 503 and 504 each have
        // their own, and 400 falls to the default. For example, the 503 round must report
        // SERVICE_UNAVAILABLE_MESSAGE.
        int[] codes = {404, 500, 503, 504, 400};
        String[] messages = {AppConstants.NOT_FOUND_MESSAGE, AppConstants.SERVER_ERROR_MESSAGE,
                AppConstants.SERVICE_UNAVAILABLE_MESSAGE, AppConstants.GATEWAY_TIMEOUT_MESSAGE, AppConstants.DEFAULT_ERROR_MESSAGE};
        for (int i = 0; i < codes.length; i++) {
            mock.reply(codes[i], "error");
            api.sendRequest(mock, "/ws/update", params);
            assertArrayEquals(new String[]{"ERROR", messages[i]}, mock.await());
        }
    }

    @Test
    public void aReplyMissingARequiredKeyIsAnError() throws Exception {
        // The row lacks balance and userid, and the test expects the whole reply to end in "ERROR"
        // rather than in a partial list.
        mock.reply(200, "[{\"username\":\"9000000001\",\"name\":\"Ravi\"}]");
        UserListApi.getInstance(mock.context).sendRequest(mock, "/ws/users", params);
        assertEquals("ERROR", mock.await()[0]);
    }
}
