/*
 * Tests the home screen, CustomActivity, against a MockServer. They cover which tiles show, the
 * balance popup, the unread badge, tile and menu navigation, logout, last-ten colours, the offers
 * dialog, the AEPS launch, the timed refresh and the cached-data branch. Each test calls
 * mock.login, with key/value pairs such as enablemobile/true where the screen depends on them,
 * registers JSON replies per URL with mock.on, and then builds the activity through start.
 * Navigation is checked through the shadow's next started intent, without running the target
 * screen, and stored values are read through a SessionStore on the mock's context.
 */
package com.pelmerel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.notificationbadge.NotificationBadge;
import com.pelmerel.R;
import com.pelmerel.ipaydmr.activity.MoneyIPayActivity;
import com.pelmerel.model.HomeTabBean;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeFragment;
import config.AppConstants;
import in.co.eko.ekopay.EkoPayActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.MockServer;
import zb.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Five rows that differ only in status, in this order. The colour test expects the first four
     * in their status colours and HOLD in black.
     */
    private static final String LAST_TEN = "[" + row("SUCCESS") + "," + row("PENDING") + "," + row("FAILED") + "," + row("REFUND") + "," + row("HOLD") + "]";
    private MockServer mock;
    private SessionStore session;

    @Before
    public void setUp() throws Exception {
        mock = new MockServer();
        // Built on the mock's context so the test reads and seeds the stored values the activity
        // sees, as with the DMR type after a tap.
        session = new SessionStore(mock.context);
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    private static String row(String status) {
        return "{\"providername\":\"Airtel\",\"mn\":\"9000000001\",\"amt\":\"10\",\"deduction\":\"9.8\",\"balance\":\"90\",\"optranid\":\"o\","
                + "\"status\":\"" + status + "\",\"timestamp\":\"2026-12-01T10:00:00\",\"isrefundrequest\":\"false\","
                + "\"isrefundprocessed\":\"false\",\"reqid\":\"r\",\"tranid\":\"x\"}";
    }

    /**
     * setup runs create, start and resume; the settle lets startup requests and their replies
     * finish before the test asserts.
     */
    private CustomActivity start() throws Exception {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        mock.settle();
        return activity;
    }

    /**
     * A grid without an adapter gives an empty list rather than an exception.
     */
    private static List<String> tiles(CustomActivity activity, int grid) {
        GridView view = activity.findViewById(grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            names.add(((HomeTabBean) view.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * performItemClick receives the row view the adapter builds for that position, like a real
     * tap. It returns null if nothing was started.
     */
    private Intent tap(CustomActivity activity, int grid, int position) throws Exception {
        GridView view = activity.findViewById(grid);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        mock.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent click(CustomActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        mock.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheTilesTheSessionAllows() throws Exception {
        mock.login("enablemobile", "true", "enabledth", "false");
        CustomActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof HomeFragment);
        List<String> recharge = tiles(activity, R.id.gridviewtab_rech);
        // The session allows Mobile, while DTH is switched off, so only the first tile must
        // appear.
        assertTrue(recharge.toString(), recharge.contains("Mobile") && !recharge.contains("DTH"));
        // Without an AEPS flag, the AEPS section stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.services_tab_aeps).getVisibility());
    }

    @Test
    public void checkBalanceShowsTheBalancesTheReplyGave() throws Exception {
        mock.login("separatedmrbalance", "true");
        mock.on(AppConstants.balanceUrl, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"balance\":\"1234.50\",\"dmrbalance\":\"99.00\"}");
        CustomActivity activity = start();
        click(activity, R.id.check_bal);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Both balances from the reply are shown with the balance prefix; the DMR line is checked
        // under separatedmrbalance.
        assertEquals(AppConstants.balancePrefix + "1234.50", ((TextView) popup.findViewById(R.id.bal_current)).getText().toString());
        assertEquals(AppConstants.balancePrefix + "99.00", ((TextView) popup.findViewById(R.id.dmr_current)).getText().toString());
    }

    @Test
    public void unreadCountSetsTheBadge() throws Exception {
        mock.login();
        mock.on(AppConstants.noticeUrl, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"count\":\"5\"}");
        CustomActivity activity = start();
        NotificationBadge badge = activity.findViewById(R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The count from the notice reply becomes the badge's text, and the badge is visible.
        assertEquals("5", badge.getTextView().getText().toString());
    }

    @Test
    public void tilesAndTheKycMenuOpenTheirScreens() throws Exception {
        mock.login("enablemobile", "true", "enableinstantpaydmr", "true", "enableupinative", "true", "upinativeapi", "native", "enablekyc", "true");
        CustomActivity activity = start();
        Intent recharge = tap(activity, R.id.gridviewtab_rech, 0);
        assertEquals(OperatorsActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("Mobile", recharge.getStringExtra(AppConstants.EXTRA_TITLE));
        // The first recharge tile passes its name as the title and PREPAID as the type.
        assertEquals(AppConstants.PREPAID, recharge.getStringExtra(AppConstants.EXTRA_TYPE));
        assertEquals(MoneyIPayActivity.class.getName(), tap(activity, R.id.gridviewtab_dmt, 0).getComponent().getClassName());
        // Tapping the first DMT tile also stores the IPAY DMR type in the session.
        assertEquals(AppConstants.DMR_TYPE_IPAY, session.getDmrType());
        assertEquals(LoadMoneyActivity.class.getName(), tap(activity, R.id.gridviewtab_addmoney, 0).getComponent().getClassName());
        Intent kyc = click(activity, R.id.kyc);
        assertEquals(KycPageActivity.class.getName(), kyc.getComponent().getClassName());
        // Opened from the menu, the KYC screen gets logout mode as the string "false".
        assertEquals("false", kyc.getStringExtra(AppConstants.EXTRA_LOGOUT_MODE));
    }

    @Test
    public void logoutResetsTheSessionAndOpensLogin() throws Exception {
        mock.login();
        mock.on(AppConstants.URL_LOGOUT, "{\"statuscode\":\"SUCCESS\",\"status\":\"Logged out\"}");
        CustomActivity activity = start();
        Intent next = click(activity, R.id.logout);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout leaves the literal "logout" as the stored user login and calls the logout URL.
        assertEquals("logout", session.getUserLogin());
        assertTrue(mock.paths().contains(AppConstants.URL_LOGOUT));
    }

    @Test
    public void lastRefreshShowsTheLastTenInTheirStatusColours() throws Exception {
        mock.login();
        mock.on(AppConstants.URL_REFRESH, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"lastten\":" + LAST_TEN + ",\"notices\":[]}");
        CustomActivity activity = start();
        click(activity, R.id.last_refresh);
        RecyclerView list = activity.findViewById(R.id.lastten_horizontal_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(5, adapter.getItemCount());
        String[] colours = {AppConstants.COLOR_SUCCESS, AppConstants.COLOR_PENDING, AppConstants.COLOR_FAILED, AppConstants.COLOR_REFUND};
        for (int i = 0; i < 5; i++) {
            // A fresh holder is created and bound for each position, so every row is checked
            // without laying out the list.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            int colour = ((TextView) holder.itemView.findViewById(R.id.status_first)).getCurrentTextColor();
            assertEquals(i < 4 ? Color.parseColor(colours[i]) : Color.BLACK, colour);
            // Only the PENDING row, index 1, shows the loading view.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.loading).getVisibility());
        }
    }

    @Test
    public void offersFromTheStartupReplyShowInTheOffersDialog() throws Exception {
        mock.login();
        mock.on(AppConstants.startupUrl, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"enablepg\":\"true\",\"native\":\"true\",\"upinativeapi\":\"native\","
                + "\"pgminamt\":\"100\",\"pgmaxamt\":\"5000\",\"offers\":{\"enable\":\"true\",\"title\":\"Festival offer\",\"content\":\"<b>2% back</b>\"}}");
        start();
        start();
        Dialog offers = ShadowDialog.getLatestDialog();
        // The latest dialog carries the title from the offers object in the startup reply.
        assertEquals("Festival offer", ((TextView) offers.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aepsTileOpensEkoPayWithTheSessionKeys() throws Exception {
        mock.login("enableaeps", "true");
        mock.on(AppConstants.URL_AEPS, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"environment\":\"uat\",\"product\":\"aeps\",\"secret_key_timestamp\":\"1\","
                + "\"secret_key\":\"k\",\"developer_key\":\"d\",\"initiator_id\":\"9000000001\",\"callback_url\":\"c\",\"user_code\":\"u1\","
                + "\"initiator_logo_url\":\"l\",\"partner_name\":\"Pelmerel\"}");
        CustomActivity activity = start();
        Intent eko = tap(activity, R.id.gridviewtab_aeps, 0);
        assertEquals(EkoPayActivity.class.getName(), eko.getComponent().getClassName());
        // The AEPS tile starts EkoPayActivity with user_code taken from the AEPS reply.
        assertEquals("u1", eko.getStringExtra("user_code"));
    }

    @Test
    public void theTimedRefreshRunsOnceInsideItsWindow() throws Exception {
        mock.login();
        session.setLoginTime(false);
        // A window from 0 to 24 covers every hour of the day.
        session.setSettings("{\"starttime\":0,\"endtime\":24}");
        start();
        assertTrue(mock.paths().contains(AppConstants.limitsUrl));
        // The first run fetches limits and moves the stored next-run time into the future.
        assertTrue(session.getTime() > System.currentTimeMillis());
        start();
        // Within that time, a second start sends no limits request.
        assertFalse(mock.paths().contains(AppConstants.limitsUrl));
        session.setTime(0);
        // With the stored time reset to 0 but the window set to 0 to 0, still no limits request is
        // made.
        session.setSettings("{\"starttime\":0,\"endtime\":0}");
        start();
        assertFalse(mock.paths().contains(AppConstants.limitsUrl));
    }

    @Test
    public void theCacheBranchParsesCachedValuesAndRequestsEmptyOnes() throws Exception {
        mock.login();
        session.setLoginTime(false);
        // Seeds one cached slider entry, so startup can take the banners from the cache.
        session.setSlider1("[{\"position\":\"1\",\"bannerurl\":\"/b/1.png\"}]");
        start();
        List<String> paths = mock.paths();
        assertFalse(paths.toString(), paths.contains(AppConstants.outletUrl));
        // Outlet is not requested here, while wallet and report are.
        assertTrue(paths.toString(), paths.contains(AppConstants.walletUrl) && paths.contains(AppConstants.reportUrl));
        // The single cached slider entry is parsed into SharedData.banners.
        assertEquals(1, data.SharedData.banners.size());
    }
}
