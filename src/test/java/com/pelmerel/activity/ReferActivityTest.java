/*
 * Robolectric tests for ReferActivity. setUp stores the referral texts in the login and registers
 * the stats reply. open() then builds the screen and settles, so the counters are filled before
 * any assertion. The two list buttons fetch clicks or created users into one shared grid, whose
 * first row is read through its adapter. Copy puts the code on the clipboard, and the share panel
 * sends the message with a link built from REFER_LINK_BASE and the code.
 */
package com.pelmerel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmerel.R;

import config.AppConstants;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.MockServer;

@RunWith(RobolectricTestRunner.class)
public class ReferActivityTest {
    /**
     * One entry holding a location, a click time and a reward value, used as the reply for both
     * the clicks list and the count list.
     */
    private static final String LIST = "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"data\":[{\"location\":\"Mysuru\",\"clickedat\":\"2026-12-01T10:00:00\",\"rewardvalue\":\"50\"}]}";
    private MockServer mock;

    @Before
    public void setUp() throws Exception {
        mock = new MockServer();
        // Steps and notes are given as quoted, comma-separated items, so the screen shows two step
        // rows and one note row.
        mock.login("referraltitle", "Invite friends", "referralsteps", "\"Share\",\"Friend joins\"", "referralnotes", "\"Paid in a day\"",
                "referalcode", "ASHA01", "referralmessage", "Join me");
        mock.on(AppConstants.REFER_STATS_URL, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"clickcount\":\"7\",\"usercreatedcount\":\"2\",\"totalrewards\":\"100\"}");
    }

    @After
    public void tearDown() throws Exception {
        mock.server.shutdown();
    }

    private ReferActivity open() throws Exception {
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class).setup().get();
        // Settling here lets the stats request, which is sent as the screen opens, fill the
        // counters before a test reads them.
        mock.settle();
        return activity;
    }

    private static String text(ReferActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for row 0 with no view to reuse, and reads one TextView from it. This needs
     * at least one item in the grid.
     */
    private static String row(GridView grid, int id) {
        return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenShowsTheTitleStepsNotesAndCode() throws Exception {
        ReferActivity activity = open();
        assertEquals("Invite friends", activity.getSupportActionBar().getTitle().toString());
        GridView steps = activity.findViewById(R.id.gridviewstep);
        assertEquals(2, steps.getAdapter().getCount());
        assertEquals("Share", row(steps, R.id.ref_step1));
        assertEquals(1, ((GridView) activity.findViewById(R.id.gridviewnotes)).getAdapter().getCount());
        assertEquals("ASHA01", text(activity, R.id.refer_code));
    }

    @Test
    public void theStatsFillTheCounters() throws Exception {
        ReferActivity activity = open();
        assertEquals("7", text(activity, R.id.click_count));
        assertEquals("2", text(activity, R.id.create_count));
        assertEquals("100", text(activity, R.id.total_rewards));
    }

    @Test
    public void theListButtonsShowClicksAndUsersAndAFailureShowsOops() throws Exception {
        ReferActivity activity = open();
        GridView grid = activity.findViewById(R.id.gridview_refer);
        mock.on(AppConstants.REFER_CLICKS_URL, LIST);
        activity.findViewById(R.id.ref_click).performClick();
        mock.settle();
        // The clicks list fills the location but leaves the rewards column empty.
        assertEquals("Mysuru", row(grid, R.id.text));
        assertEquals("", row(grid, R.id.rewards));
        mock.on(AppConstants.REFER_COUNT_URL, LIST);
        activity.findViewById(R.id.ref_count).performClick();
        mock.settle();
        // The same entry under the count list shows its reward of 50.
        assertEquals("50", row(grid, R.id.rewards));
        mock.on(AppConstants.REFER_COUNT_URL, "{\"statuscode\":\"SUCCESS\",\"status\":\"ok\",\"data\":[]}");
        activity.findViewById(R.id.ref_count).performClick();
        mock.settle();
        // An empty data array leaves the earlier row in place, so 50 is still shown.
        assertEquals("50", row(grid, R.id.rewards));
        mock.on(AppConstants.REFER_COUNT_URL, "{\"statuscode\":\"FAILED\",\"status\":\"No referrals\"}");
        activity.findViewById(R.id.ref_count).performClick();
        mock.settle();
        // A FAILED reply shows its status text as the dialog message.
        assertEquals("No referrals", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void copyAndShareTheCode() throws Exception {
        ReferActivity activity = open();
        activity.findViewById(R.id.refer_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ASHA01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows a toast.
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.refer_panel).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the actual share intent sits in its EXTRA_INTENT
        // extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The message, a newline, then the link base with the code appended. The intent also
        // carries a stream extra.
        assertEquals("Join me\n" + AppConstants.REFER_LINK_BASE + "ASHA01", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
    }
}
