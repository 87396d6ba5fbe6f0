/*
 * Robolectric tests of the order list screen, run against a stub backend that each test seeds
 * through start before signing in. Tests reach the list in four ways: the Orders quick action, an
 * explicit Intent like a menu's, a distributor's history button, or the filter's result. They then
 * compare the rendered rows through the shared assertRows helper. openRow and primaryOrders are
 * public static so other tests can reuse them. Both rely on follow to pick up whatever activity
 * the previous screen started, so the tap or startActivity call must come first.
 */
package com.dalveno.generic.ui.order;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static com.dalveno.generic.ui.akijPlastics.akijOrder.AkijPlasticsOrderListFilterActivityTest.pick;
import static com.dalveno.generic.ui.engagement.EngagementListActivityTest.apply;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.assertRows;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.akijPlastics.akijOrder.AkijPlasticsOrderDetailsFragment;
import com.dalveno.generic.ui.akijPlastics.akijOrder.AkijPlasticsOrderListFilterActivity;
import com.dalveno.generic.ui.akijPlastics.akijOrder.AkijPlasticsOrderListFilterActivityTest;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import stubs.backend.BackendRule;

/**
 * The plain order list: secondary orders from home's "Orders" with the older right (11.5), primary
 * orders as the report menu and a distributor's order history open it (11.19); a row opens the
 * order's details in home (11.7, 11.20).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    /**
     * Each test passes its seed to this rule through start or backend.start before signIn, so the
     * stub serves that test's data.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The seed with these rights, plus a primary order of distributor 302. */
    private void start(String... rights) throws Exception {
        // The secondary and primary orders asserted below come from the tab holder test's seed for
        // these rights; this method adds one more primary order.
        JsonObject seed = OrderTabHolderFragmentTest.seed(rights);
        if (!java.util.Arrays.asList(rights).contains("SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER")) { // the seed's right would open the tab holder
            // Walks data.user[0].userRole.moduleList[0].resourceList and removes the element equal
            // to the parsed object. Gson's JsonArray.remove(JsonElement) matches by equals, so the
            // field names, values and types must match the seed's entry exactly.
            seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0)
                    .getAsJsonObject().getAsJsonArray("resourceList").remove(JsonParser.parseString("{\"resourceEnum\": \"SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER\", \"isSubscribed\": true}"));
        }
        // The added order belongs to distributor 302. It therefore appears in the full primary
        // list but not in the first distributor's history, which must hold only 2251 and 2252.
        seed.getAsJsonObject("data").getAsJsonArray("primaryOrder").add(JsonParser.parseString("{\"id\": 2253, \"distributorId\": 302,"
                + " \"distributor\": {\"id\": 302, \"name\": \"Chittagong Traders\"}, \"createdAt\": \"2026-12-11T10:00:00\","
                + " \"status\": \"PENDING\", \"approved\": null, \"totalAmount\": 500.0, \"active\": true, \"items\": []}"));
        // The seed goes to the stub as one string, so any edit to the JsonObject after this call
        // does not reach it.
        backend.start(seed.toString());
    }

    /** Taps the row and follows into home, which shows the order's details. */
    public static Activity openRow(Activity screen, int row) throws InterruptedException {
        // The shared list helper finds the RecyclerView in the screen's decor view.
        RecyclerView list = list(screen.getWindow().getDecorView());
        // Waits until the child at that index exists; for row 1 at least two rows must be on
        // screen.
        assertTrue(idleUntil(() -> list.getChildCount() > row));
        // Clicking the row view fires the row's listener, which starts home; follow then picks
        // that activity up.
        list.getChildAt(row).performClick();
        Activity home = follow(screen);
        assertTrue(home instanceof HomeActivity);
        // The wait also needs the items container to have children. Callers that read the details
        // afterwards then see the order's lines rather than a layout still loading.
        assertTrue(idleUntil(() -> shown(home) instanceof AkijPlasticsOrderDetailsFragment
                && shown(home).getView() != null && ((android.view.ViewGroup) shown(home).requireView().findViewById(R.id.ll_items)).getChildCount() > 0));
        return home;
    }

    /** The list as ReportMenuBuilder's distributor orders item starts it. */
    public static Activity primaryOrders(Activity home) throws InterruptedException {
        // ORDER_TYPE together with IS_PRIMARY_ORDER set to true puts the list in primary history
        // mode; the report test checks the title this gives.
        home.startActivity(new Intent(home, OrderListActivity.class).putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT")
                .putExtra("IS_PRIMARY_ORDER", true));
        return follow(home);
    }

    @Test
    public void theOlderRightListsTheSecondaryOrdersNewestFirstAndARowOpensItsDetails() throws Exception {
        // With only the older view right, start removes the selling-price resource, so the Orders
        // quick action opens this list instead of the tab holder.
        start("SECONDARY_ORDER_OLD_VIEW_ORDER");
        Activity screen = quickAction(signIn(), "Orders");
        assertTrue(screen instanceof OrderListActivity);
        // Rows are ordered by creation time, newest first, not by id: 2202 comes before 2201, and
        // the decided orders 2203 and 2204 follow.
        assertRows(screen, "#2202 Karim Pharmacy | 2026-12-15T11:30:00  960.00  PENDING",
                "#2201 Rahim Store | 2026-12-14T10:15:00  1596.00  PENDING",
                "#2203 Rahim Store | 2026-12-08T09:45:00  996.00  APPROVED",
                "#2204 Karim Pharmacy | 2026-12-03T16:00:00  300.00  REJECTED");
        // Row index 1 is order 2201, the second newest.
        Activity home = openRow(screen, 1);
        StringBuilder shown = new StringBuilder();
        collect(shown(home).requireView(), shown);
        // The lines add up as 24 x 24 = 576 and 12 x 85 = 1,020, together 1,596, the row's total.
        // The sub-total 1,680 is 24 x 25 + 12 x 90, and the two line discounts 24 + 60 = 84 take
        // it back to 1,596.
        assertTrue(shown.toString(), shown.toString().endsWith(" | Status: Pending | Mango Juice 250ml | Qty: 24 | Price: Tk 25.00 | Discount: Tk 24.00 | Net price: Tk 24"
                + " | Total: Tk 576.00 | Orange Juice 1L | Qty: 12 | Price: Tk 90.00 | Discount: Tk 60.00 | Net price: Tk 85 | Total: Tk 1,020.00"
                + " | Sub-total: Tk 1,680.00 | Discount: Tk 84.00 | VAT: Tk 0.00 | Total: Tk 1,596.00 | Approve | Reject"));
    }

    /** As PendingMenuBuilder's customer order approval item starts it for the selling-price right (11.8's host). */
    @Test
    public void thePendingMenusListOpensAnOrderToApprove() throws Exception {
        // The view right keeps the seed's resource, and the approve right makes the Approve button
        // visible, which is checked below.
        start("SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER", "SECONDARY_ORDER_SELLING_PRICE_APPROVE_ORDER");
        Activity start = signIn();
        // This is the OrderListActivity of a different package, started with the pending history
        // type and IS_PRIMARY_ORDER set to false.
        start.startActivity(new Intent(start, com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class)
                .putExtra("ORDER_TYPE", "PENDING_ORDER_HISTORY").putExtra("IS_PRIMARY_ORDER", false));
        Activity pending = follow(start);
        assertRows(pending, "#2202 Karim Pharmacy | 2026-12-15T11:30:00  960.00  PENDING", "#2201 Rahim Store | 2026-12-14T10:15:00  1596.00  PENDING"); // not the decided ones
        // Index 1 again opens order 2201, which is still pending and so can be approved.
        Activity home = openRow(pending, 1);
        View approve = shown(home).requireView().findViewById(R.id.btn_approve);
        assertEquals(View.VISIBLE, approve.getVisibility());
        // The confirmation is polled with idleUntil rather than checked at once after the click.
        approve.performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("The order is approved.")));
    }

    @Test
    public void theReportMenuListsAllPrimaryOrdersNewestFirst() throws Exception {
        // VIEW_PRIMARY_ORDER alone is the right the primary list needs here.
        start("VIEW_PRIMARY_ORDER");
        Activity screen = primaryOrders(signIn());
        // The title must equal the order_distributor string resource.
        assertEquals(screen.getString(R.string.order_distributor), screen.getTitle().toString());
        // All three primary orders appear, including 2253 added by start, newest first.
        assertRows(screen, "#2251 Dhaka Distribution House | 2026-12-13T12:00:00  16560.00  PENDING",
                "#2253 Chittagong Traders | 2026-12-11T10:00:00  500.00  PENDING",
                "#2252 Dhaka Distribution House | 2026-12-06T10:00:00  9360.00  APPROVED");
    }

    @Test
    public void aDistributorsOrderHistoryListsOnlyItsOrders() throws Exception {
        start("VIEW_PRIMARY_ORDER");
        Activity home = signIn();
        tapQuickAction(home, "Distributor");
        // The quick action navigates within home, so the test waits for the destination instead of
        // following a new activity.
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_distributor_list));
        RecyclerView distributors = (RecyclerView) shown(home).requireView();
        assertTrue(idleUntil(() -> distributors.getAdapter() != null && distributors.getAdapter().getItemCount() > 0));
        // A RecyclerView makes its row views only during layout, so the list is measured and laid
        // out at a fixed size before getChildAt(0) is read.
        distributors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        distributors.layout(0, 0, 1080, 4000);
        while (shadowOf(home).getNextStartedActivity() != null) ; // what home started before
        // The first distributor's history button starts a list that holds only that distributor's
        // orders, so 2253 of distributor 302 is missing.
        distributors.getChildAt(0).findViewById(R.id.iv_order_history).performClick();
        assertRows(follow(home), "#2251 Dhaka Distribution House | 2026-12-13T12:00:00  16560.00  PENDING",
                "#2252 Dhaka Distribution House | 2026-12-06T10:00:00  9360.00  APPROVED");
    }

    /** The list's filter (11.9), started from its menu: a customer and dates picked there leave that customer's orders of those dates. */
    @Test
    public void theFilterNarrowsTheListToWhatItPicks() throws Exception {
        start("SECONDARY_ORDER_OLD_VIEW_ORDER");
        Activity screen = quickAction(signIn(), "Orders");
        // Waits for all four rows, so the filtered result is compared against a list that had
        // fully loaded.
        assertTrue(idleUntil(() -> rows(screen).size() == 4));
        // clickMenuItem returns whether the menu item was handled, which is asserted.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_order_filter));
        // The shadow records the for-result start without launching it, so the test builds the
        // filter activity from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        AkijPlasticsOrderListFilterActivity filter = Robolectric.buildActivity(AkijPlasticsOrderListFilterActivity.class, asked.intent).setup().get();
        // Picks the first row of the customer list through the shared pick helper.
        pick(filter, R.id.iv_customer_add, CustomerListActivity.class, picker -> AkijPlasticsOrderListFilterActivityTest.row(picker, 0));
        // Each Calendar starts at the current instant; set changes only year, month and day, so
        // the time of day remains.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.set(2026, Calendar.DECEMBER, 10);
        to.set(2026, Calendar.DECEMBER, 31);
        // The range drops the first customer's order 2203, which is dated before its start. The
        // customer pick drops 2202 and 2204, leaving only 2201.
        filter.onDateRangeChanged(from, to);
        apply(filter);
        // Hands the filter's result code and data back to the list as if the filter had finished,
        // matched by the recorded intent.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertRows(screen, "#2201 Rahim Store | 2026-12-14T10:15:00  1596.00  PENDING");
    }
}
