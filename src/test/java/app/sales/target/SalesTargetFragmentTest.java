/*
 * Signs in against a seeded backend, opens one of the three items SalesTargetMenuBuilder offers,
 * and reads the rows a SalesTargetFragment draws into layout_targets. open() builds the seed and
 * navigates, page() finds the child fragment of a given TYPE once its view exists, rows() turns
 * each row into text, and assertRows() waits for a match before asserting. The tests flip the
 * primary, summary and quantity switches, page through the product-line levels, drill into markets
 * and back through the total, and stop the server to reach the empty state.
 */
package app.sales.target;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.core.SalesTargetMenuBuilder;
import app.menu.MenuItem2;
import stubs.backend.BackendRule;

/**
 * Target and achievement (17.3): the sales, product and product line items of SalesTargetMenuBuilder,
 * opened from home, with the stand-in's targets and the achieved figures of the stored orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesTargetFragmentTest {
    /**
     * Built with later() and started in open() only once the seed is complete.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Signs in with the module and the primary view rights, and opens the menu's item of this kind (1 sales, 2 product, 3 product line).
     * The stored orders are today's: the demo user's primary order (6,000 of Mango Juice, line Juices, brand Fresh; 4,000 of Orange
     * Juice, line Juices, brand Citrus) and secondary order (1,400), and another user's secondary order (600), all in Dhanmondi.
     */
    private Fragment open(int kind) throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.seed("V_3_VIEW_USER_PRIMARY_SALES_TARGET",
                "V_3_VIEW_USER_PRODUCT_PRIMARY_SALES_TARGET", "V_3_VIEW_USER_PRODUCT_LINE_PRIMARY_SALES_TARGET");
        // Every seeded order is dated today at 10:00 and carries distributorId 301.
        String today = "\"createdAt\": \"" + LocalDate.now() + "T10:00:00\", \"distributorId\": 301";
        // The demo user's primary order totals 6,000 + 4,000 = 10,000, the Achieved figure of the
        // primary sales row.
        seed.getAsJsonObject("data").add("primaryOrder", JsonParser.parseString("[{\"id\": 2291, " + today + ", \"createdBy\": {\"id\": 1}, \"items\": ["
                + "{\"product\": {\"id\": 101}, \"quantity\": 240, \"totalAmount\": 6000}, {\"product\": {\"id\": 102}, \"quantity\": 50, \"totalAmount\": 4000}]}]"));
        // Order 2292 by user 1 totals 500 + 900 = 1,400, and order 2293 by user 2 adds 600, giving
        // 2,000 across both users: the Dhaka figure once summary is on.
        seed.getAsJsonObject("data").add("fenroBex", JsonParser.parseString("[{\"id\": 2292, " + today + ", \"customerId\": 201, \"createdBy\": {\"id\": 1}, \"items\": ["
                + "{\"product\": {\"id\": 101}, \"quantity\": 20, \"totalAmount\": 500}, {\"product\": {\"id\": 102}, \"quantity\": 10, \"totalAmount\": 900}]},"
                + "{\"id\": 2293, " + today + ", \"customerId\": 202, \"createdBy\": {\"id\": 2}, \"items\": [{\"product\": {\"id\": 103}, \"quantity\": 30, \"totalAmount\": 600}]}]"));
        // The first user's role gains the subscribed TARGET_ACHIEVEMENT module, and with it the
        // builder must return three menu items.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList")
                .add(JsonParser.parseString("{\"moduleNameEnum\": \"TARGET_ACHIEVEMENT\", \"isSubscribed\": true}"));
        backend.start(seed.toString());
        Activity home = signIn();
        List<MenuItem2> items = SalesTargetMenuBuilder.getSalesTargetMenuItems(home);
        assertEquals(3, items.size());
        // kind - 1 indexes the items, so kind 1 takes the first item, which the sales test treats
        // as sales.
        MenuItem2 item = items.get(kind - 1);
        // Navigates to the item's own destination with its extras. idleUntil(() -> true) then lets
        // the transaction run before shown() reads the visible fragment.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(item.getDestinationId(), item.getExtras());
        idleUntil(() -> true);
        return shown(home);
    }

    /** The holder's SalesTargetFragment of this type, once its view is made. */
    private static Fragment page(Fragment holder, int type) throws InterruptedException {
        // A one-slot array lets the lambda record what it finds. A fragment counts only once its
        // view exists and its TYPE argument matches, and if several match, the last one wins.
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            for (Fragment f : holder.getChildFragmentManager().getFragments()) {
                if (f.getView() != null && f.requireArguments().getInt("TYPE") == type) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The rows shown, each as its texts joined by " | ". */
    private static List<String> rows(Fragment page) {
        List<String> out = new ArrayList<>();
        ViewGroup targets = page.requireView().findViewById(R.id.layout_targets);
        // The visibility check sits in the loop condition, so a hidden layout_targets yields an
        // empty list whatever children it keeps.
        for (int i = 0; targets.getVisibility() == View.VISIBLE && i < targets.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(targets.getChildAt(i), text);
            // Drops the first three characters, the leading separator, so a row reads "Target: x |
            // Achieved: y".
            out.add(text.substring(3));
        }
        return out;
    }

    private static void assertRows(Fragment page, String... expected) throws InterruptedException {
        // Loads finish asynchronously, so this waits for a match first. The repeated assertEquals
        // then reports the actual rows if the wait gives up.
        idleUntil(() -> rows(page).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(page));
    }

    private static void toggle(Fragment page, int id) {
        CompoundButton button = page.requireView().findViewById(id);
        // setChecked fires the switch's change listener, as a tap would.
        button.setChecked(!button.isChecked());
    }

    private static String total(Fragment page) {
        return ((TextView) page.requireView().findViewById(R.id.tv_total)).getText().toString();
    }

    @Test
    public void salesShowsTheUsersTargetThenByMarket() throws Exception {
        Fragment page = page(open(1), 1);
        assertRows(page, "Target: 120,000.00 | Achieved: 10,000.00");
        toggle(page, R.id.switch_primary);
        // With primary off, only the user's secondary order 2292 counts: 1,400 against a 110,000
        // target.
        assertRows(page, "Target: 110,000.00 | Achieved: 1,400.00");
        toggle(page, R.id.switch_summary);
        // Summary groups by market: Dhaka's target is 450,000, and its achievement of 1,400 + 600
        // = 2,000 includes the other user's order.
        assertRows(page, "Dhaka | Target: 450,000.00 | Achieved: 2,000.00");
    }

    @Test
    public void productShowsTheUsersProductsThenByMarket() throws Exception {
        Fragment page = page(open(2), 2);
        // Orange Juice 1L shows its primary value of 4,000. With quantity on, the same row reads
        // 50 units against a 200 target.
        assertRows(page, "Orange Juice 1L | Target: 16,000.00 | Achieved: 4,000.00");
        toggle(page, R.id.switch_quantity);
        assertRows(page, "Orange Juice 1L | Target: 200.00 | Achieved: 50.00");
        toggle(page, R.id.switch_summary);
        // The Dhanmondi summary row shows Mango Juice 250ml at 240 units, the primary quantity of
        // product 101.
        assertRows(page, "Dhanmondi | Mango Juice 250ml | Target: 2,400.00 | Achieved: 240.00");
    }

    @Test
    public void productLineShowsEveryLevelThenEachInItsTab() throws Exception {
        Fragment holder = open(3);
        Fragment all = page(holder, 3);
        // Type 3 lists every level at once. Before summary, only the line and brand rows appear;
        // the summary adds group and type rows.
        assertRows(all, "Product Line: Juices | Target: 30,000.00 | Achieved: 10,000.00",
                "Product Brand: Fresh | Target: 25,000.00 | Achieved: 6,000.00");
        toggle(all, R.id.switch_summary);
        assertRows(all, "Dhaka | Product Line: Juices | Target: 90,000.00 | Achieved: 10,000.00",
                "Dhaka | Product Group: Beverages | Target: 150,000.00 | Achieved: 10,000.00",
                "Dhaka | Product Type: Drinks | Target: 60,000.00 | Achieved: 10,000.00",
                "Dhaka | Product Brand: Fresh | Target: 75,000.00 | Achieved: 6,000.00");
        // Pager positions 1 to 4 hold types 4 to 7, so position = type - 3; for example, type 4 is
        // at position 1 and shows only the Juices line row. Each page shows just its own level's
        // Dhaka row.
        ViewPager2 pager = holder.requireView().findViewById(R.id.view_pager);
        String[] levels = {"Juices | Target: 90,000.00 | Achieved: 10,000.00", "Beverages | Target: 150,000.00 | Achieved: 10,000.00",
                "Drinks | Target: 60,000.00 | Achieved: 10,000.00", "Fresh | Target: 75,000.00 | Achieved: 6,000.00"};
        for (int type = 4; type <= 7; type++) {
            pager.setCurrentItem(type - 3, false);
            assertRows(page(holder, type), levels[type - 4]);
        }
    }

    @Test
    public void drillsIntoAMarketAndBack() throws Exception {
        Fragment page = page(open(1), 1);
        assertRows(page, "Target: 120,000.00 | Achieved: 10,000.00");
        toggle(page, R.id.switch_summary);
        // Summary on the sales page shows Dhaka with a 500,000 target. Tapping its market name
        // loads its children, Dhanmondi at 300,000 and Gulshan at 200,000.
        assertRows(page, "Dhaka | Target: 500,000.00 | Achieved: 10,000.00");
        ViewGroup targets = page.requireView().findViewById(R.id.layout_targets);
        targets.getChildAt(0).findViewById(R.id.tv_market).performClick();
        assertRows(page, "Dhanmondi | Target: 300,000.00 | Achieved: 10,000.00", "Gulshan | Target: 200,000.00 | Achieved: 0.00");
        // The total sums the drilled level, 300,000 + 200,000 = 500,000 target and 10,000
        // achieved, and stays enabled while below the top.
        idleUntil(() -> total(page).contains("500,000.00"));
        assertEquals("Total: target 500,000.00, achieved 10,000.00", total(page));
        assertTrue(page.requireView().findViewById(R.id.tv_total).isEnabled());
        // Dhanmondi has no markets under it.
        targets.getChildAt(0).findViewById(R.id.tv_market).performClick();
        // Drilling into a market with no children shows tv_empty, and the next tap on the total
        // returns to Dhaka's children.
        assertTrue(idleUntil(() -> page.requireView().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
        page.requireView().findViewById(R.id.tv_total).performClick();
        assertRows(page, "Dhanmondi | Target: 300,000.00 | Achieved: 10,000.00", "Gulshan | Target: 200,000.00 | Achieved: 0.00");
        page.requireView().findViewById(R.id.tv_total).performClick();
        // A second tap before the top level arrives, while the total is still enabled, finds no market left to go back from.
        assertTrue(page.requireView().findViewById(R.id.tv_total).isEnabled());
        page.requireView().findViewById(R.id.tv_total).performClick();
        // After these taps the single top-level Dhaka row returns, and the total ends up disabled
        // at the top.
        assertRows(page, "Dhaka | Target: 500,000.00 | Achieved: 10,000.00");
        assertTrue(idleUntil(() -> !page.requireView().findViewById(R.id.tv_total).isEnabled()));
    }

    @Test
    public void aFailedLoadLeavesNoRows() throws Exception {
        Fragment page = page(open(1), 1);
        assertRows(page, "Target: 120,000.00 | Achieved: 10,000.00");
        // The server stops only after the first load has succeeded, so it is the summary reload
        // that fails, leaving tv_empty shown and no rows.
        backend.server.stop();
        toggle(page, R.id.switch_summary);
        assertTrue(idleUntil(() -> page.requireView().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
        assertEquals(List.of(), rows(page));
    }
}
