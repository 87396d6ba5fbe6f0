/*
 * Starts the backend with a seed that gives the demo user this report's resource and raises one
 * IMS delivery quantity, signs in, and opens the report through home's quick action. The report's
 * layout is addressed by child position: the picker at index 0, the empty view at 1 and the list
 * at 2. rows and both tests depend on that order. Each list row is read as the text of its adapter
 * item.
 */
package com.dalveno.generic.ui.report;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** Order against delivery from home's quick action: the report by market, then by SKU, and a failed call. */
@RunWith(RobolectricTestRunner.class)
public class OrderVsDeliveryFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Signs in with the report's permission, against the seed's orders and IMS deliveries with all 24 of the first order's
     * Mango Juice delivered (not 20), and taps its quick action; the screen it shows.
     */
    private Fragment open() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // Sets deliveryQuantity on the first item of the first daily IMS summary.
        seed.getAsJsonObject("data").getAsJsonArray("dailySummaryIms").get(0).getAsJsonObject().getAsJsonArray("items").get(0)
                .getAsJsonObject().addProperty("deliveryQuantity", 24);
        // The resource is appended to the first module's resource list, which is what lets the
        // quick action open the report.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"ORDER_VS_DELIVERY_FOR_APP_BY_MARKET_AND_SKU\", \"isSubscribed\": true}"));
        backend.start(seed.toString());
        Activity home = signIn();
        tapQuickAction(home, home.getString(R.string.navigation_order_vs_delivery_tab_holder));
        idleUntil(() -> true);
        assertEquals(R.id.dest_order_vs_summary_tab_holder, destination(home));
        return shown(home);
    }

    public static String rows(Fragment screen) {
        // Joins each adapter item's string form, each followed by a newline; an empty adapter
        // gives "".
        ListAdapter list = ((ListView) ((ViewGroup) screen.getView()).getChildAt(2)).getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) text.append(list.getItem(i)).append('\n');
        return text.toString();
    }

    @Test
    public void quickActionShowsTheReportByMarketThenBySku() throws Exception {
        Fragment screen = open();
        // the orders' lines against the IMS lines' deliveries, at the products' retailer prices
        assertTrue(idleUntil(() -> rows(screen).equals("Dhanmondi: ordered 3852, delivered 2940\n")));
        Spinner picker = (Spinner) ((ViewGroup) screen.getView()).getChildAt(0);
        // Selecting entry 1 switches the report to its by-SKU view.
        picker.setSelection(1);
        assertTrue(idleUntil(() -> rows(screen).equals(
                "Mango Juice 250ml: ordered 36, delivered 36\nOrange Juice 1L: ordered 18, delivered 12\nPotato Chips 50g: ordered 72, delivered 48\n")));
    }

    @Test
    public void withTheServerGoneTheReportSaysItHasNothing() throws Exception {
        Fragment screen = open();
        assertTrue(idleUntil(() -> !rows(screen).isEmpty()));
        // With the server stopped, selecting entry 2 makes a fetch that fails, so the report shows
        // its empty view and no rows.
        backend.server.stop();
        ((Spinner) ((ViewGroup) screen.getView()).getChildAt(0)).setSelection(2);
        View empty = ((ViewGroup) screen.getView()).getChildAt(1);
        assertTrue(idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("", rows(screen));
    }
}
