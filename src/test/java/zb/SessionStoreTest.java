package zb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelmerel.model.BannerModel;

import data.SharedData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zc.TransferLimits;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
    private SessionStore session;

    @Before
    public void setUp() {
        session = new SessionStore(RuntimeEnvironment.getApplication());
        session.setDomain("http://127.0.0.1:8080");
    }

    private static String operator(String code) {
        StringBuilder json = new StringBuilder("{\"id\":\"1\",\"providercode\":\"" + code + "\",\"providername\":\"Airtel\","
                + "\"providersmscode\":\"A\",\"isenabled\":\"true\",\"providertype\":\"Prepaid\",\"mnlabel\":\"Mobile\","
                + "\"mnlengthmin\":10,\"mnlengthmax\":10,\"mndatatype\":\"number\"");
        for (int n = 1; n <= 10; n++) {
            String content = n == 1 ? "[{\\\"name\\\":\\\"Circle\\\",\\\"value\\\":\\\"KA\\\"}]" : "none";
            json.append(",\"showfield").append(n).append("\":\"false\",\"field").append(n).append("label\":\"\",\"field").append(n)
                    .append("type\":\"text\",\"field").append(n).append("content\":\"").append(content).append("\",\"field").append(n)
                    .append("datatype\":\"text\",\"field").append(n).append("ismandatory\":false");
        }
        return json.append(",\"amtlabel\":\"Amount\",\"amttype\":\"text\",\"amtcontent\":\"\",\"minamt\":10,\"maxamt\":1000,"
                + "\"isfixedprice\":\"false\",\"price\":\"0\",\"note\":\"\",\"enablefetchbill\":false}").toString();
    }

    @Test
    public void operatorsAndTheirFieldContentsAreParsed() {
        session.parseOperators("[" + operator("AT") + "," + operator("JO") + "]");
        assertEquals(2, SharedData.operators.size());
        assertEquals(2, SharedData.fieldOneContents.size());
        assertEquals(0, SharedData.fieldTwoContents.size());
    }

    @Test
    public void settingsFillTheTransferLimits() {
        session.parseSettings("{\"websitename\":\"P\",\"supportcontact\":\"1\",\"supportemail\":\"s@p\",\"supportaddress\":\"A\","
                + "\"supporthrs\":\"9-6\",\"showbackground\":\"false\",\"backgroundimagepath\":\"\",\"isusernamemobilenumber\":\"true\","
                + "\"supportcallbuttonnumber\":\"1\",\"checkgst\":\"false\",\"forcegst\":\"false\",\"gstfieldsreadonly\":\"false\","
                + "\"allowgstskip\":\"true\",\"whatsappnumber\":\"1\",\"ipaydmr\":{\"name\":\"IMPS\",\"minamt\":\"100\",\"maxamt\":\"5000\","
                + "\"displaymessage\":\"d\",\"validationmessage\":\"v\"},\"dmtppi\":null}");
        assertEquals("5000", TransferLimits.ipayDmr.getMaxamt());
        assertNull(TransferLimits.dmtPpi.getMinamt());
        assertEquals("A", session.getSupportAddress());
    }

    @Test
    public void providerTypesAreReadOnlyFromASuccessReply() {
        String data = "\"data\":[{\"id\":\"1\",\"providertype\":\"Prepaid\",\"usemainwallet\":\"true\",\"timestamp\":\"t\",\"enablepin\":\"false\"}]";
        session.parseProviderTypes("{\"statuscode\":\"SUCCESS\"," + data + "}");
        assertEquals(1, SharedData.providerTypes.size());
        session.parseProviderTypes("{\"statuscode\":\"FAILED\"," + data + "}");
        assertEquals(1, SharedData.providerTypes.size());
    }

    @Test
    public void bannerUrlsStartWithTheFilesDomain() {
        session.parseBanners("[{\"position\":\"1\",\"bannerurl\":\"/b/1.png\"}]");
        session.parseBanners2("[{\"position\":\"1\",\"bannerurl\":\"/b/2.png\"},{\"position\":\"2\",\"bannerurl\":\"/b/3.png\"}]");
        assertEquals("http://127.0.0.1:8080/b/1.png", ((BannerModel) SharedData.banners.get(0)).getBannerurl());
        assertEquals(2, SharedData.banners2.size());
    }

    @Test
    public void noticesOfTheFourKnownTypesMakeTheMarquee() {
        session.parseNotices("[{\"message\":\"A\",\"type\":\"0\"},{\"message\":\"B\",\"type\":\"9\"},{\"message\":\"C\",\"type\":\"2\"}]");
        assertEquals("&nbsp&nbsp&nbsp<font color='#0500C3'>A</font>&nbsp&nbsp&nbsp<font color='red'>C</font>", session.getNoticesHtml());
    }

    @Test
    public void lastTenIsParsedAndAnEmptyListKeepsThePreviousOne() {
        session.parseLastTen("[{\"providername\":\"Airtel\",\"mn\":\"9000000001\",\"amt\":\"10\",\"deduction\":\"9.8\",\"balance\":\"90\","
                + "\"optranid\":\"o\",\"status\":\"SUCCESS\",\"timestamp\":\"t\",\"isrefundrequest\":\"false\","
                + "\"isrefundprocessed\":\"false\",\"reqid\":\"r\",\"tranid\":\"x\"}]");
        assertEquals(1, SharedData.lastTenList.size());
        session.parseLastTen("[]");
        assertEquals(1, SharedData.lastTenList.size());
    }
}
