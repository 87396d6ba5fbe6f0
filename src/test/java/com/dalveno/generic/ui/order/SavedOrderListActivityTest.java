package com.dalveno.generic.ui.order;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.report.SaveListActivityTest.DISTRIBUTOR_ORDER;
import static com.dalveno.generic.ui.report.SaveListActivityTest.saveOrders;
import static com.dalveno.generic.ui.report.SaveListActivityTest.savedOrders;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dao.OrderDataSource;
import app.model.OrderEntity;
import app.order7.PrimaryOrderListPresenter;
import stubs.backend.BackendRule;

/** A saved distributor order sent as a primary order from the saved-order list (11.18). */
@RunWith(RobolectricTestRunner.class)
public class SavedOrderListActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    private static List<Long> kept(Activity home) {
        return new OrderDataSource(home).getAll().stream().map(OrderEntity::getId).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void aSentOrderIsStoredByTheServerAndNoLongerKept() throws Exception {
        Activity home = signIn();
        saveOrders(home);
        Activity orders = savedOrders(home, "Distributor order");
        assertTrue(idleUntil(() -> rows(orders).equals(List.of(DISTRIBUTOR_ORDER))));
        list(orders.getWindow().getDecorView()).getChildAt(0).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Saved successfully")));
        assertTrue(idleUntil(() -> rows(orders).isEmpty()));
        assertEquals(List.of(8L), kept(home)); // the customer order stays

        new PrimaryOrderListPresenter(home, backend).execute();
        JsonObject sent = null;
        for (Object order : (List<?>) backend.next()) {
            JsonObject json = new Gson().toJsonTree(order, PrimaryOrderDTO.class).getAsJsonObject();
            if (json.get("totalAmount").getAsDouble() == 1250.0) sent = json;
        }
        assertEquals(301L, sent.getAsJsonObject("distributor").get("id").getAsLong());
        assertEquals(101L, sent.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("product").get("id").getAsLong());
    }

    @Test
    public void anOrderTheServerDoesNotTakeStaysSaved() throws Exception {
        Activity home = signIn();
        saveOrders(home);
        Activity orders = savedOrders(home, "Distributor order");
        assertTrue(idleUntil(() -> rows(orders).equals(List.of(DISTRIBUTOR_ORDER))));
        backend.server.stop();
        list(orders.getWindow().getDecorView()).getChildAt(0).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Saved order: 7")));
        assertEquals(List.of(DISTRIBUTOR_ORDER), rows(orders));
        assertEquals(List.of(7L, 8L), kept(home));
    }
}
