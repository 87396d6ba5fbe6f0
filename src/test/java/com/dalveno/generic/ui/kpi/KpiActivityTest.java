/*
 * Drives the KPI screen under Robolectric against a stubbed backend. The test seeds three KPI
 * records: two for this month from different users, and one for last month. It starts the backend,
 * signs in, and opens the first dashboard menu item's screen. It then checks which rows show for
 * the current month, for a picked earlier month, and for a month with no data. The helpers build a
 * seed record (kpi), find the month button by its position (monthButton), and drive the month
 * dialog (pick). Each check polls with idleUntil until the rows match.
 */
package com.dalveno.generic.ui.kpi;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.dalveno.generic.ui.report.ReportMenuTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import app.core.DashboardMenuBuilder;
import app.menu.MenuItem2;
import stubs.backend.BackendRule;

/** Job 17.7: the person-wise monthly KPI, started as the dashboard menu's KPI item starts it, and its month choice. */
@RunWith(RobolectricTestRunner.class)
public class KpiActivityTest {
    /**
     * The backend is not started by the rule; each test builds its seed first and then calls
     * backend.start with it.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Builds one KPI record as JSON text, taking year and month from the given date. Locale.US
     * keeps the digits ASCII whatever the default locale is. The %s of a double writes, for
     * example, 500000 as 500000.0. The name goes in unescaped, so it must hold no quote or
     * backslash.
     */
    private static String kpi(long id, long userId, LocalDate month, String name, double target, double achievement) {
        return String.format(Locale.US, "{\"id\": %d, \"userId\": %d, \"year\": %d, \"month\": %d, \"kpiName\": \"%s\", \"target\": %s, \"achievement\": %s}",
                id, userId, month.getYear(), month.getMonthValue(), name, target, achievement);
    }

    /**
     * Clicks the month button and sets both pickers in the dialog that click opened, then presses
     * Done. The month picker is zero-based, so month value 3 is set as 2.
     */
    private static void pick(Activity screen, LocalDate month) {
        monthButton(screen).performClick();
        // The latest dialog must be the picker the click just opened; any other dialog shown in
        // between would be read instead.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.yearPicker)).setValue(month.getYear());
        ((NumberPicker) picker.findViewById(R.id.monthPicker)).setValue(month.getMonthValue() - 1);
        // Done commits both picker values at once; setting the pickers alone changes nothing on
        // the screen.
        picker.findViewById(R.id.btnDone).performClick();
    }

    /** The button under the toolbar. */
    private static Button monthButton(Activity screen) {
        // Goes by position: the content view's first child, then its second child. Any change to
        // that layout's order breaks this lookup.
        return (Button) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void showsTheUsersKpiOfTheMonthAndOfAPickedMonth() throws Exception {
        // minusMonths(1) wraps across a year, so in January last month is December of the year
        // before.
        LocalDate now = LocalDate.now(), last = now.minusMonths(1);
        // The seed grants the person-wise monthly KPI report resource under a module titled KPI,
        // which the test expects as the dashboard's first entry.
        JsonObject seed = ReportMenuTest.withModule(OrderTabHolderFragmentTest.seed("REPORT_PERSON_WISE_MONTHLY_KPI"), "KPI");
        JsonArray kpis = new JsonArray();
        kpis.add(JsonParser.parseString(kpi(1, 1, now, "Outlet coverage", 120, 96)));
        kpis.add(JsonParser.parseString(kpi(2, 2, now, "Outlet coverage", 100, 70)));   // another person's
        kpis.add(JsonParser.parseString(kpi(3, 1, last, "Secondary sales", 500000, 412500.5)));
        seed.getAsJsonObject("data").add("kpi", kpis);
        backend.start(seed.toString());
        Activity home = signIn();

        // Index 0 relies on KPI being the only, or the first, menu item this seed yields.
        MenuItem2 entry = DashboardMenuBuilder.buildMenuItems(home).get(0);
        assertEquals("KPI", entry.getTitle(home));
        // The class to build is named explicitly; the menu item's intent only supplies the extras
        // and target the screen is opened with.
        Activity screen = Robolectric.buildActivity(KpiActivity.class, new Intent(home, entry.getActivityClass())).setup().get();
        View content = screen.findViewById(android.R.id.content);
        // Only the first record may show: the second belongs to user 2 and the third to last
        // month.
        assertTrue(idleUntil(() -> rows(content).equals(List.of("Outlet coverage | Target 120, achieved 96"))));
        // The button reads the full month name in the default locale, a space, and the year.
        assertEquals(now.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + now.getYear(),
                monthButton(screen).getText().toString());

        pick(screen, last);
        assertTrue(idleUntil(() -> rows(content).equals(List.of("Secondary sales | Target 500000, achieved 412500.5"))));

        pick(screen, last.minusMonths(1)); // a month without KPIs: an empty list and a message
        // Both checks run in one condition, so the wait lasts until the list has emptied and the
        // no-data message is in the dialog.
        assertTrue(idleUntil(() -> rows(content).isEmpty() && String.valueOf(dialogText()).contains(screen.getString(R.string.kpi_no_data))));
    }
}
