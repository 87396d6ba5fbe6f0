/*
 * Tests the home screen's saved-data entry by writing two orders straight into the on-device order
 * store and then driving the screens under Robolectric. saveOrders seeds the store, and entries
 * reads the text of each laid-out row of the entry list. savedOrders chains the quick action, a
 * wait for the named entry and a click, and returns the list that entry opens. Other test classes
 * can reuse saveOrders, savedOrders and DISTRIBUTOR_ORDER. Each test starts the server, signs in
 * and saves the orders before opening saved data, so the orders are in the store when that screen
 * reads it.
 */
package com.dalveno.generic.ui.report;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.SavedOrderListActivity;
import com.dalveno.generic.ui.project.SiteDetailsFragmentTest;
import com.dalveno.generic.workmanager.TeamPresenceSummaryWorker;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dao.OrderDataSource;
import app.model.OrderEntity;
import stubs.backend.BackendRule;

/** Home's "Saved data" (11.4): an entry per kind of order the user may save, each opening the orders saved on the device. */
@RunWith(RobolectricTestRunner.class)
public class SaveListActivityTest {
    /**
     * Built with later(), so the server is not running until a test calls backend.start, which
     * each test here does before signIn.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * The row expected for the distributor order that saveOrders writes: the distributor's name
     * and code, a line count of 1 (one order detail), and its total of 1250.0 printed with two
     * decimals.
     */
    public static final String DISTRIBUTOR_ORDER = "Dhaka Distribution House (D-301) | Lines: 1  1250.00";

    /** Saves a distributor order (local id 7) and a customer order (local id 8), as the order screens keep them. */
    public static void saveOrders(Activity home) {
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted strings parse.
        // The first order carries only a distributor and the second only a customer, which gives
        // one order for each of the two saved-data entries the tests expect.
        new OrderDataSource(home).insertAll(List.of(
                new Gson().fromJson("{id: 7, distributor: {id: 301, name: 'Dhaka Distribution House', code: 'D-301'},"
                        + " totalAmount: 1250.0, orderDetails: [{product: {id: 101}, quantity: 50.0, totalAmount: 1250.0}]}", OrderEntity.class),
                new Gson().fromJson("{id: 8, customer: {id: 201, customerName: 'Rahim Store', customerCode: 'C-201'},"
                        + " totalAmount: 90.0, orderDetails: [{product: {id: 102}, quantity: 1.0, totalAmount: 90.0}]}", OrderEntity.class)));
    }

    /**
     * Only children the RecyclerView has laid out are read, not the adapter's full count. Each
     * string is whatever collect gathers from the child's views, and callers match it against " |
     * " plus the title.
     */
    private static List<String> entries(Activity saved) {
        RecyclerView items = saved.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            // A fresh builder per child keeps one row's text from running into the next.
            StringBuilder text = new StringBuilder();
            collect(items.getChildAt(i), text);
            out.add(text.toString());
        }
        return out;
    }

    /** Home's "Saved data", then its entry with this title: the saved-order list it opens. */
    public static Activity savedOrders(Activity home, String entry) throws InterruptedException {
        // The quick action is found by the localized label of the saved-data menu entry.
        Activity saved = quickAction(home, home.getString(R.string.dashboard_menu_saved_info));
        // Waits for the entry to be laid out. contains compares whole strings, so a child's
        // collected text must equal " | " plus the title exactly.
        assertTrue(idleUntil(() -> entries(saved).contains(" | " + entry)));
        RecyclerView items = saved.findViewById(R.id.recycler_view);
        // entries walks getChildAt in order, so the index it returns is also the child position to
        // click.
        items.getChildAt(entries(saved).indexOf(" | " + entry)).performClick();
        // follow hands back the activity that the click started from saved.
        return follow(saved);
    }

    @Test
    public void savedDataOpensTheDistributorOrdersSavedOnTheDevice() throws Exception {
        backend.start(null);
        Activity home = signIn();
        // The orders are written only after sign-in, because OrderDataSource is built on the home
        // activity as its context.
        saveOrders(home);
        Activity saved = quickAction(home, home.getString(R.string.dashboard_menu_saved_info));
        assertTrue(idleUntil(() -> entries(saved).equals(List.of(" | Distributor order", " | Customer order")))); // demo may create primary and customer orders
        // list returns the first RecyclerView in the window. Child 0 is the distributor entry, per
        // the order asserted just above.
        list(saved.getWindow().getDecorView()).getChildAt(0).performClick();
        Activity orders = follow(saved);
        assertEquals(SavedOrderListActivity.class, orders.getClass());
        // The title joins a fixed prefix with the entry's name.
        assertEquals("Saved orders: Distributor order", orders.getTitle().toString());
        // Only the distributor order (local id 7) is listed; the customer order (local id 8) is
        // left out.
        assertTrue(idleUntil(() -> rows(orders).equals(List.of(DISTRIBUTOR_ORDER))));
    }

    /** With the selling-price order permissions (demo's) the customer orders open in the akijFlour list, where a row sends its order. */
    @Test
    public void sellingPriceUsersSeeTheirCustomerOrdersInTheAkijFlourList() throws Exception {
        backend.start(null);
        Activity home = signIn();
        saveOrders(home);
        // This opens the customer entry rather than the distributor one.
        Activity orders = savedOrders(home, "Customer order");
        // Fully qualified because the generic SavedOrderListActivity imported above has the same
        // simple name. The customer entry opens this other class.
        assertEquals(com.dalveno.generic.akijFlour.ui.order.SavedOrderListActivity.class, orders.getClass());
        // The customer's name and code, 1 line, and its total of 90.0 shown as 90.00.
        assertTrue(idleUntil(() -> rows(orders).equals(List.of("Rahim Store (C-201) | Lines: 1  90.00"))));
        // Tapping the row sends that order.
        list(orders.getWindow().getDecorView()).getChildAt(0).performClick();
        // The count falls from the 2 saved orders to 1, leaving only the distributor order.
        assertTrue(idleUntil(() -> new OrderDataSource(home).count() == 1)); // sent, as in the generic list
        WorkersTest.runWorker(TeamPresenceSummaryWorker.class); // home's order card counts its customer
        // The card shows 1 customer and Tk 90, matching the single sent customer order of 90.0.
        assertTrue(idleUntil(() -> SiteDetailsFragmentTest.text(home.getWindow().getDecorView())
                .contains(" | Today's orders | Customers ordering | 1 | Order amount | Tk 90 | ")));
    }
}
