/*
 * Opens the user's KPI screen in two ways against the month-KPI seed shared with the dashboard
 * test, and checks the same values each time. The test taps home's KPI quick action and checks the
 * screen. It then goes back to the dashboard, presses its KPI button and checks again, so both
 * entry points must reach the same destination with the same figures.
 */
package com.dalveno.generic.ui.dashboardV3;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static com.dalveno.generic.ui.dashboardV3.DashboardV3FragmentTest.valueAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** Job 17.6: the user's visit and order KPI (dest_user_kpi), from home's KPI quick action and the dashboard's "My KPI" button. */
@RunWith(RobolectricTestRunner.class)
public class UserKpiTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    private static void assertKpiShown(Activity home) throws InterruptedException {
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_user_kpi));
        RecyclerView list = (RecyclerView) shown(home).getView();
        // All six rows must be there before any is read, since valueAt asks for a bound view
        // holder at a fixed position.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 6));
        // The seed dates two customer visits today and one last month, so 2 shows that only this
        // month's visits are counted.
        assertEquals("2", valueAt(list, 1));              // visited calls: today's customer visits, not last month's
        assertTrue(valueAt(list, 3).contains("2556"));    // order amount: today's orders
        assertEquals("2", valueAt(list, 4));              // orders
    }

    @Test
    public void quickActionAndDashboardButtonShowThisMonthsKpi() throws Exception {
        backend.start(DashboardV3FragmentTest.kpiSeed());
        Activity home = signIn();
        tapQuickAction(home, home.getString(R.string.navigation_kpi));
        assertKpiShown(home);
        home.onBackPressed();
        // Back must return to the dashboard, where the second entry point's button lives.
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_dashboard_v3));
        home.findViewById(R.id.user_kpi_button).performClick();
        assertKpiShown(home);
    }
}
