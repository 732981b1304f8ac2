/*
 * Robolectric tests of the dashboard's profile view and of the incentives and sale-report screens.
 * The profile test reads targets, week, achievement, per-category coverage, billed and remaining
 * counts and the outstanding total, then switches month tabs and opens the higher-target dialog.
 * Remaining counts are computed from the local Customer and Products tables, so they follow
 * whatever data is seeded.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The salesman profile with the stand-in's targets and coverage, and the incentives and sale-report screens. */
public class ProfileTest extends StandIn {

    /**
     * A wrong view type or missing id fails here with ClassCastException or NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTargetsCoverageAndOutstanding() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        dashboard.findViewById(R.id.btnProfile).performClick();
        settle();

        // The profile is shown inside the dashboard itself, so its views are read from the
        // dashboard activity.
        assertEquals("170,000", text(dashboard, R.id.tvTarget));
        assertEquals("4", text(dashboard, R.id.tvWeek));
        assertEquals("12,000", text(dashboard, R.id.tvTargetAchieved));
        String shown = texts(dashboard);
        // Each category row reads name, sale, target and sale as a share of target: 9500 / 20000 =
        // 47.50% and 2500 / 10000 = 25.00%.
        assertTrue(shown, shown.contains("BABY CARE\n9500.00\n20000.00\n47.50%") && shown.contains("HOUSEHOLD\n2500.00\n10000.00\n25.00%"));
        assertEquals("Billed: 2", text(dashboard, R.id.tvCustomerBilledCount));
        // Remaining customers are all Customer rows less the 2 billed.
        assertEquals("Remaining: " + (rows("SELECT id FROM Customer").size() - 2), text(dashboard, R.id.tvCustomerRemainingCount));
        assertEquals("Billed: 3", text(dashboard, R.id.tvProductBilledCount));
        // Remaining products are the distinct articles less the 3 billed.
        assertEquals("Remaining: " + (rows("SELECT DISTINCT article FROM Products").size() - 3), text(dashboard, R.id.tvProductRemainingCountMain));
        assertEquals("Total Outstanding: 16,801", text(dashboard, R.id.tvTotalOutstanding));

        TabLayout months = dashboard.findViewById(R.id.monthTabLayout2);
        // Tab 1 of the second month strip changes the new-customer count.
        months.getTabAt(1).select();
        assertEquals("New Customer: 1", text(dashboard, R.id.tvCutomerNewCount));

        TabLayout targets = dashboard.findViewById(R.id.monthTabLayout);
        // Tab 0 of the target strip swaps target and achieved for that month's figures.
        targets.getTabAt(0).select();
        assertEquals("150,000 148,000", text(dashboard, R.id.tvTarget) + " " + text(dashboard, R.id.tvTargetAchieved));
        dashboard.findViewById(R.id.llTargetLayout).performClick();
        settle();
        // At tab 0 tapping the target layout sends no get_higher_target request.
        assertTrue(server.received("get_higher_target").isEmpty());
        // At tab 5 it does, and the latest dialog shows the category with its target against sale.
        targets.getTabAt(5).select();
        dashboard.findViewById(R.id.llTargetLayout).performClick();
        settle();
        Dialog higher = ShadowDialog.getLatestDialog();
        assertEquals("HAIR CARE", ((TextView) higher.findViewById(R.id.tvSubDescription)).getText().toString());
        assertEquals("Target: 8000   Sale: 6400.00", ((TextView) higher.findViewById(R.id.tvTargetSale)).getText().toString());
    }

    @Test
    public void incentivesAndSaleReportsOpenFromTheDashboardAndGoBack() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        // Each button opens its own screen, whose back button must finish it.
        for (int button : new int[]{R.id.btnIncentives, R.id.btnSaleReports}) {
            dashboard.findViewById(button).performClick();
            Activity screen = next();
            screen.findViewById(R.id.backbutton).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
