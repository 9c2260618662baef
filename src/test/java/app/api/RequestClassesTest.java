package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmerel.model.PaymentBean;

import java.util.HashMap;
import java.util.Map;

import config.AppConstants;
import data.SharedData;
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
    public void commissionsAreParsedIntoSharedData() throws Exception {
        mock.reply(200, "[{\"providertype\":\"Prepaid\",\"icon\":\"p.png\",\"providerscount\":1,\"data\":[{\"providername\":\"Airtel\","
                + "\"providercode\":\"AT\",\"ispercent\":true,\"commission\":\"2\",\"isslab\":true,\"slabcount\":1,"
                + "\"slab\":[{\"min\":10,\"max\":100,\"ispercent\":true,\"commission\":\"1.5\"}]}]}]");
        CommissionApi.getInstance(mock.context).sendRequest(mock, "/ws/commission", params);
        assertArrayEquals(new String[]{"COMM", "null"}, mock.await());
        assertEquals(1, SharedData.commissions.size());
        assertTrue(mock.body().startsWith("/ws/commission token=tok-1"));
    }

    @Test
    public void complaintStatusIsReportedAsComp() throws Exception {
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
        mock.reply(200, "[{\"id\":\"7\",\"credit\":\"500\",\"debit\":\"0\",\"balance\":\"1500\",\"summary\":\"Top up\",\"timestamp\":\"t\"}]");
        api.sendRequest(mock, "/ws/payments", params);
        assertArrayEquals(new String[]{"PAYMENT", "Load"}, mock.await());
        assertEquals(1, SharedData.payments.size());
        assertTrue(SharedData.payments.get(0) instanceof PaymentBean);
        mock.reply(200, "[]");
        api.sendRequest(mock, "/ws/payments", params);
        assertEquals("ELSE", mock.await()[0]);
        assertEquals(0, SharedData.payments.size());
    }

    @Test
    public void qrCodeSuccessGivesTheLink() throws Exception {
        mock.reply(200, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"qrcodelink\":\"upi://pay?pa=x\"}");
        QrCodeApi.getInstance(mock.context).sendRequest(mock, "/ws/qr", params);
        assertArrayEquals(new String[]{"QR", "upi://pay?pa=x"}, mock.await());
    }

    @Test
    public void updateSuccessIsReportedAsUpdate() throws Exception {
        mock.reply(200, "{\"statuscode\":\"SUCCESS\",\"status\":\"Profile updated\"}");
        UpdateApi.getInstance(mock.context).sendRequest(mock, "/ws/update", params);
        assertArrayEquals(new String[]{"UPDATE", "Profile updated"}, mock.await());
    }

    @Test
    public void userListFillsUsers() throws Exception {
        mock.reply(200, "[{\"username\":\"9000000001\",\"name\":\"Ravi\",\"balance\":\"10\",\"userid\":\"3\"}]");
        UserListApi.getInstance(mock.context).sendRequest(mock, "/ws/users", params);
        assertArrayEquals(new String[]{"USER", "Load"}, mock.await());
        assertEquals(1, SharedData.users.size());
    }

    @Test
    public void httpErrorsMapToTheirMessages() throws Exception {
        UpdateApi api = UpdateApi.getInstance(mock.context);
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
        mock.reply(200, "[{\"username\":\"9000000001\",\"name\":\"Ravi\"}]");
        UserListApi.getInstance(mock.context).sendRequest(mock, "/ws/users", params);
        assertEquals("ERROR", mock.await()[0]);
    }
}
