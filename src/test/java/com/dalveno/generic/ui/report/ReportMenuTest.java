/*
 * Signs in with seeds whose modules and rights vary and opens the report, pending and more menus,
 * either from home's bottom bar or as their own activities. Each test reads the menu rows as text,
 * taps a row, and checks either the activity intent started or the destination home navigated to.
 * Rows are read in two ways. rows builds views from a ListView's adapter, and menuRows lays out
 * home's RecyclerView. text joins both kinds in the " | title" format that row matches against.
 */
package com.dalveno.generic.ui.report;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.kpi.KpiActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.order.OrderSummaryActivity;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.dalveno.generic.ui.taDa.TaDaListActivityTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;
import stubs.backend.BackendRule;

/**
 * The report menu (17.1) as its screen and as home's report destination, the summary report
 * (17.11) and the target report's kinds it opens, and the pending-actions menu (17.2); home's bottom bar
 * opens the report, pending and more menus.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportMenuTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The reports that the seed's demo user may see, after the target report. */
    private static final String REPORTS = " | Summary | Returns by order | Distributor order | Orders | Invoice | Retailer invoices | Delivery"
            + " | Return | Payment | Attendance report | Engagements | Project demands | Sample Requisition | Service income"
            + " | Fridge stock surveys | Movements | Retailer returns";

    /** Signs in with the rights added to the seed, without its target module unless target. */
    private Activity signInWith(boolean target, String... rights) throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.seed(rights);
        JsonArray modules = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList");
        // Iterates backwards so removing an entry does not shift the indices still to be visited;
        // when target is true the condition fails at once and no module is removed.
        for (int i = modules.size() - 1; i >= 0 && !target; i--) {
            if (modules.get(i).getAsJsonObject().get("moduleNameEnum").getAsString().equals("TARGET_ACHIEVEMENT")) modules.remove(i);
        }
        backend.start(seed.toString());
        return signIn();
    }

    /** Signs in and taps the tab of home's bottom bar. */
    private Activity tab(int tab, String... rights) throws Exception {
        Activity home = signInWith(true, rights);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(tab);
        return home;
    }

    /** The seed with the module given to the demo user. */
    public static JsonObject withModule(JsonObject seed, String module) {
        // Mutates the given seed and returns that same object.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList")
                .add(JsonParser.parseString("{\"moduleNameEnum\": \"" + module + "\", \"isSubscribed\": true, \"resourceList\": []}"));
        return seed;
    }

    /** The rows of a menu screen's list, each as its shown text. */
    public static List<View> rows(Activity screen) {
        ListView list = OrderTabHolderFragmentTest.list(screen.getWindow().getDecorView());
        List<View> rows = new ArrayList<>();
        // getView is called with no view to reuse, so each row is a fresh view built from the
        // adapter without the list being laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    /** The rows of the menu that home shows, laid out. */
    public static List<View> menuRows(Activity home) {
        RecyclerView list = TaDaListActivityTest.list(shown(home).requireView());
        // A RecyclerView creates its child rows only after measure and layout. The list is
        // therefore laid out 1080 wide and up to 4000 tall, and rows that would fall beyond that
        // height are never created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    public static String text(List<View> rows) {
        StringBuilder out = new StringBuilder();
        for (View row : rows) collect(row, out);
        return out.toString();
    }

    public static View row(List<View> rows, String title) {
        // A row matches only when its entire text is exactly this one title. On failure, the error
        // lists every row.
        for (View row : rows) if (text(List.of(row)).equals(" | " + title)) return row;
        throw new AssertionError("no row " + title + " in" + text(rows));
    }

    @Test
    public void bottomBarsMoreTabListsTheMoreMenuAndOpensKpi() throws Exception {
        Activity home = tab(R.id.dest_more);
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_more));
        String shown = text(menuRows(home));
        assertTrue(shown, shown.startsWith(" | KPI | Tour plan |"));
        assertTrue(shown, shown.endsWith(" | IMS"));
        row(menuRows(home), "KPI").performClick();
        // Tapping KPI starts a separate activity rather than navigating within home.
        assertEquals(KpiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportScreenListsThePermittedReportsAndOpensThem() throws Exception {
        Activity home = signInWith(false);
        // The report list is opened as its own activity, with no target module in the seed.
        Activity reports = show(Robolectric.buildActivity(ReportListActivity.class).setup().get());
        assertEquals(" | Target and achievement" + REPORTS, text(rows(reports)));

        row(rows(reports), "Distributor order").performClick();
        Intent orders = shadowOf(reports).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // Distributor order opens the order list with IS_PRIMARY_ORDER set.
        assertTrue(orders.getBooleanExtra("IS_PRIMARY_ORDER", false));

        // A destination opens in home, which shows the summary report's menu.
        row(rows(reports), "Summary").performClick();
        Activity summary = follow(reports);
        assertTrue(idleUntil(() -> destination(summary) == R.id.dest_summary));
        assertEquals(" | Distributor order | Retailer to distributor order | Invoice", text(menuRows(summary)));
        row(menuRows(summary), "Distributor order").performClick();
        Intent summaryOrders = shadowOf(summary).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summaryOrders.getComponent().getClassName());
        // The summary's distributor order opens the order summary with TYPE 3.
        assertEquals(3, summaryOrders.getIntExtra("TYPE", 0));
    }

    @Test
    public void bottomBarsReportTabOpensTheTargetReportsKinds() throws Exception {
        // The report tab is tested with two target-view rights, and the target module is kept.
        Activity home = tab(R.id.dest_report, "V_3_VIEW_MARKET_PRIMARY_SALES_TARGET", "V_3_VIEW_USER_PRODUCT_LINE_SECONDARY_SALES_TARGET");
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_report));
        assertEquals(" | Target and achievement" + REPORTS, text(menuRows(home)));

        row(menuRows(home), "Target and achievement").performClick();
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_target_and_achievement_option));
        // The menu lists three kinds, and Product line is the third.
        assertEquals(" | Sales | Product | Product line", text(menuRows(home)));
        row(menuRows(home), "Product line").performClick();
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_target_and_achievement_holder_fragment));
        // Product line reaches the holder with TARGET_AND_ACHIEVEMENT_TYPE 3.
        assertEquals(3, shown(home).requireArguments().getSerializable("TARGET_AND_ACHIEVEMENT_TYPE"));
    }

    @Test
    public void withoutTheTargetModuleTheTargetReportHasNoKinds() throws Exception {
        Activity signedIn = signInWith(false, "V_3_VIEW_MARKET_PRIMARY_SALES_TARGET");
        // Asks home to show the target option destination, even though the seed has no
        // TARGET_ACHIEVEMENT module.
        HomeActivity.showFrom(signedIn, new MenuItem2(R.string.navigation_target, R.drawable.ic_target, R.id.dest_target_and_achievement_option));
        Activity home = follow(signedIn);
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_target_and_achievement_option));
        // Without that module, the target option menu has no rows even though a target right was
        // given.
        assertEquals("", text(menuRows(home)));
    }

    @Test
    public void bottomBarsPendingTabListsWhatWaitsForMeAndOpensIt() throws Exception {
        Activity pending = follow(tab(R.id.dest_pending));
        // The pending tab starts PendingListActivity rather than showing a destination inside
        // home.
        assertTrue(pending instanceof PendingListActivity);
        String shown = text(rows(pending));
        assertTrue(shown, shown.startsWith(" | Team members | Project | Team schedules | Distributor orders to approve |"));
        assertTrue(shown, shown.endsWith(" | Leave | Engagements | Sample Requisition | Movements | Customers"));

        row(rows(pending), "Leave").performClick();
        Intent leaves = shadowOf(pending).getNextStartedActivity();
        assertEquals(LeaveListActivity.class.getName(), leaves.getComponent().getClassName());
        // Leave opens the leave list with a string TYPE, unlike the integer TYPE the summary
        // passes.
        assertEquals("FIELD_FORCE_LEAVE_LIST", leaves.getStringExtra("TYPE"));

        row(rows(pending), "Team members").performClick();
        Activity team = follow(pending);
        // Team members and Customers instead open destinations in home.
        assertTrue(idleUntil(() -> destination(team) == R.id.dest_field_force_list));
        row(rows(pending), "Customers").performClick();
        Activity approvals = follow(pending);
        assertTrue(idleUntil(() -> destination(approvals) == R.id.dest_pending_customer_list));
    }
}
