/*
 * Sends locally saved orders to the stub backend from the saved-order list and checks both sides:
 * the list and the local order store after a send, and what the server then holds or shows.
 * saveOrders stores a distributor order with id 7 and a customer order with id 8, and savedOrders
 * opens the list of one kind. A click on a row sends that order. A successful send removes both
 * the row and the stored order; a failed one keeps both.
 */
package com.dalveno.generic.ui.order;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.quickAction;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static com.dalveno.generic.ui.report.SaveListActivityTest.DISTRIBUTOR_ORDER;
import static com.dalveno.generic.ui.report.SaveListActivityTest.saveOrders;
import static com.dalveno.generic.ui.report.SaveListActivityTest.savedOrders;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.ui.report.OrderVsDeliveryFragmentTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.UserSession;
import app.dao.OrderDataSource;
import app.model.OrderEntity;
import app.order7.PrimaryOrderListPresenter;
import stubs.backend.BackendRule;

/** A saved distributor order sent as a primary order from the saved-order list (11.18). */
@RunWith(RobolectricTestRunner.class)
public class SavedOrderListActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Ids of the orders still in the local store, in the order getAll returns them.
     */
    private static List<Long> kept(Activity home) {
        return new OrderDataSource(home).getAll().stream().map(OrderEntity::getId).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void aSentOrderIsStoredByTheServerAndNoLongerKept() throws Exception {
        backend.start(null);
        Activity home = signIn();
        saveOrders(home);
        Activity orders = savedOrders(home, "Distributor order");
        assertTrue(idleUntil(() -> rows(orders).equals(List.of(DISTRIBUTOR_ORDER))));
        list(orders.getWindow().getDecorView()).getChildAt(0).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Saved successfully")));
        assertTrue(idleUntil(() -> rows(orders).isEmpty()));
        assertEquals(List.of(8L), kept(home)); // the customer order stays

        // Runs the primary order list fetch against the backend. backend.next() is read as that
        // fetch's list of orders, and each entry is turned back into JSON through PrimaryOrderDTO
        // so its fields can be read by name.
        new PrimaryOrderListPresenter(home, backend).execute();
        JsonObject sent = null;
        for (Object order : (List<?>) backend.next()) {
            JsonObject json = new Gson().toJsonTree(order, PrimaryOrderDTO.class).getAsJsonObject();
            // The sent order is picked out by its total of 1250.0; if no order has that total,
            // sent stays null and the next assertion throws.
            if (json.get("totalAmount").getAsDouble() == 1250.0) sent = json;
        }
        assertEquals(301L, sent.getAsJsonObject("distributor").get("id").getAsLong());
        assertEquals(101L, sent.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("product").get("id").getAsLong());
    }

    @Test
    public void anOrderTheServerDoesNotTakeStaysSaved() throws Exception {
        backend.start(null);
        Activity home = signIn();
        saveOrders(home);
        Activity orders = savedOrders(home, "Distributor order");
        assertTrue(idleUntil(() -> rows(orders).equals(List.of(DISTRIBUTOR_ORDER))));
        // With the server stopped the send fails, so the row stays listed, the dialog names order
        // 7 as saved, and both local orders remain.
        backend.server.stop();
        list(orders.getWindow().getDecorView()).getChildAt(0).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Saved order: 7")));
        assertEquals(List.of(DISTRIBUTOR_ORDER), rows(orders));
        assertEquals(List.of(7L, 8L), kept(home));
    }

    /** A saved customer order (11.4) is sent as a secondary order, which the orders list then shows with its customer and status. */
    @Test
    public void aSentCustomerOrderIsListedAmongTheOrders() throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.seed("SECONDARY_ORDER_OLD_CREATE_ORDER", "SECONDARY_ORDER_OLD_VIEW_ORDER");
        // Also removes the selling-price view right from demo, which leaves the list as it was if
        // the base seed lacks it. The quickAction below expects "Orders" to open an activity, not
        // the tab destination that right leads to in the tab holder test.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0)
                .getAsJsonObject().getAsJsonArray("resourceList").remove(JsonParser.parseString("{\"resourceEnum\": \"SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER\", \"isSubscribed\": true}"));
        backend.start(seed.toString());
        Activity home = signIn();
        saveOrders(home);
        Activity orders = savedOrders(home, "Customer order");
        // A customer order row shows the customer with its code, then the line count and the
        // total.
        assertTrue(idleUntil(() -> rows(orders).equals(List.of("Rahim Store (C-201) | Lines: 1  90.00"))));
        list(orders.getWindow().getDecorView()).getChildAt(0).performClick();
        assertTrue(idleUntil(() -> rows(orders).isEmpty()));
        assertEquals(List.of(7L), kept(home)); // the distributor order stays
        Activity sent = quickAction(home, "Orders");
        // The new order joins the ones the backend already lists, five in all, and the next line
        // expects it first.
        assertTrue(idleUntil(() -> rows(sent).size() == 5));
        // The id and the timestamp vary, so the row is matched by a pattern; the failure message
        // carries all rows.
        assertTrue(rows(sent).toString(), rows(sent).get(0).matches("#\\d+ Rahim Store \\| \\S+  90\\.00  PENDING"));

        // with its count of lines it is in its maker's tally of today, and it is ordered in its customer's market
        UserSession.saveUserHasSubordinate(home, true);
        home.findViewById(R.id.top_order_button).performClick();
        // follow gives the activity the button started; its first row counts the one new order,
        // with its 90.00.
        assertEquals("Demo User\n1 orders · Total 90.00", OrderSummaryActivityTest.rows(follow(home), 0).get(0));
        tapQuickAction(home, home.getString(R.string.navigation_order_vs_delivery_tab_holder));
        assertTrue(idleUntil(() -> shown(home) != null && shown(home).getView() != null
                && OrderVsDeliveryFragmentTest.rows(shown(home)).equals("Dhanmondi: ordered 3942, delivered 2840\n")));
    }
}
