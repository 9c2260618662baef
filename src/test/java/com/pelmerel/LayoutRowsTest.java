/*
 * Inflates several app layouts under AppTheme at an exact 480px width and checks the views that
 * sit side by side in their rows. Each of those views must get a positive width and end within
 * 480px, so none is squeezed to nothing or pushed off a narrow screen. Each ROWS entry holds the
 * layout id first, followed by the view ids to check.
 */
package com.pelmerel;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutRowsTest {
    /** Each layout, then the views that stand side by side in its rows and that the code fills or shows. */
    private static final int[][] ROWS = {
            {R.layout.custom_cookie, R.id.main_text, R.id.bal_current, R.id.dmr_text, R.id.dmr_current},
            {R.layout.activity_kycpage, R.id.back, R.id.logout},
            {R.layout.activity_loadmoney, R.id.five_hundred, R.id.one_thousand, R.id.two_thousand, R.id.five_thousand,
                    R.id.ten_thousand, R.id.twenty_thousand},
            {R.layout.activity_refer, R.id.refer_code, R.id.refer_copy, R.id.refer_panel, R.id.click_count, R.id.create_count,
                    R.id.total_rewards, R.id.ref_click, R.id.ref_count},
            {R.layout.action_dialog, R.id.buttonPrint, R.id.buttonPdf},
    };

    @Test
    public void everyViewInARowGetsAWidthAt480px() {
        // Wrapping the context in AppTheme lets theme attributes used in the layouts resolve
        // during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (int[] row : ROWS) {
            View root = inflater.inflate(row[0], null);
            // Width is fixed at 480, and height may grow up to 800.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            // Calling layout is required because getWidth and getRight stay zero after measure
            // alone.
            root.layout(0, 0, 480, root.getMeasuredHeight());
            for (int i = 1; i < row.length; i++) {
                View view = root.findViewById(row[i]);
                String name = root.getResources().getResourceEntryName(row[i]);
                assertTrue(name + " in " + root.getResources().getResourceEntryName(row[0]), view.getWidth() > 0 && view.getRight() <= 480);
            }
        }
    }
}
