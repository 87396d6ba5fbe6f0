/*
 * Robolectric tests that open a primary order's details from OrderListActivity and use the toolbar
 * menu to approve, delete or return against it. They check the screen text, menu visibility and
 * the list afterwards. primaryOrders() seeds, starts the backend and signs in only on its first
 * call in a test, keeping the signed-in activity in start. Later calls start another list from it,
 * so a test can reopen a list after an action and see what the backend now holds.
 */
package com.dalveno.generic.ui.akijPlastics.akijOrder;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.order.OrderListActivityTest.openRow;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.assertRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendRule;

/**
 * A primary order's details from the distributor orders' approval list (as the pending menu starts
 * it): approve (11.21), delete (11.22) and a return against it (11.23), each from the screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryOrderDetailsTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();
    /**
     * Null until a test's first primaryOrders call; JUnit makes a new instance per test, so each
     * test starts the backend once.
     */
    private Activity start;

    /** Signs in and opens the primary order list of the type: PendingMenuBuilder's distributor order item's, or the report's. */
    private Activity primaryOrders(String type) throws Exception {
        if (start == null) {
            backend.start(OrderTabHolderFragmentTest.seed("VIEW_PRIMARY_ORDER").toString());
            start = signIn();
        }
        // ORDER_TYPE chooses which list opens and IS_PRIMARY_ORDER marks it primary; follow
        // returns the activity this start opened.
        start.startActivity(new Intent(start, OrderListActivity.class).putExtra("ORDER_TYPE", type)
                .putExtra("IS_PRIMARY_ORDER", true));
        return follow(start);
    }

    private Activity pendingPrimaryOrders() throws Exception {
        return primaryOrders("PENDING_ORDER_HISTORY");
    }

    private static Menu menu(Activity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    private static String shownText(Activity home) {
        // collect appends the texts of the shown fragment's view tree to the builder; tests
        // compare the whole string or search it.
        StringBuilder out = new StringBuilder();
        collect(shown(home).requireView(), out);
        return out.toString();
    }

    @Test
    public void approvesAPendingPrimaryOrderFromTheMenu() throws Exception {
        Activity home = openRow(pendingPrimaryOrders(), 0);
        // The expected figures agree: 240 × 25.00 = 6,000.00; 120 × 90.00 = 10,800.00 less 240.00
        // discount is 10,560.00, a net price of 10,560 / 120 = 88; 16,800.00 less 240.00 gives
        // 16,560.00.
        assertEquals(" | Status: Pending | Mango Juice 250ml | Qty: 240 | Price: Tk 25.00 | Discount: Tk 0.00 | Net price: Tk 25 | Total: Tk 6,000.00"
                + " | Orange Juice 1L | Qty: 120 | Price: Tk 90.00 | Discount: Tk 240.00 | Net price: Tk 88 | Total: Tk 10,560.00"
                + " | Sub-total: Tk 16,800.00 | Discount: Tk 240.00 | VAT: Tk 0.00 | Total: Tk 16,560.00", shownText(home));
        assertTrue(menu(home).findItem(R.id.action_approve).isVisible());
        // performIdentifierAction runs the item as if tapped, with no flags.
        menu(home).performIdentifierAction(R.id.action_approve, 0);
        assertTrue(idleUntil(() -> shownText(home).contains("Approved")));
        // Once approved, neither approve nor reject stays in the menu.
        assertFalse(menu(home).findItem(R.id.action_approve).isVisible());
        assertFalse(menu(home).findItem(R.id.action_reject).isVisible());
    }

    @Test
    public void deletesAPrimaryOrderAndLeavesItsDetails() throws Exception {
        Activity home = openRow(pendingPrimaryOrders(), 0);
        // Delete runs straight from the menu; the success dialog's positive button must be pressed
        // before the details screen finishes.
        menu(home).performIdentifierAction(R.id.action_delete, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("The order was deleted.")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(home::isFinishing));
        // The report list now holds only the other order, so the deletion reached the backend.
        assertRows(primaryOrders("ORDER_HISTORY_FROM_REPORT"), "#2252 Dhaka Distribution House | 2026-12-06T10:00:00  9360.00  APPROVED");
    }

    @Test
    public void submitsAReturnAgainstAPrimaryOrder() throws Exception {
        // Row 1 of the report list is the approved order.
        Activity home = openRow(primaryOrders("ORDER_HISTORY_FROM_REPORT"), 1);
        menu(home).performIdentifierAction(R.id.action_return, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("The return was submitted.")));
        // Both orders keep their statuses and no row is added by the return.
        assertRows(primaryOrders("ORDER_HISTORY_FROM_REPORT"), "#2251 Dhaka Distribution House | 2026-12-13T12:00:00  16560.00  PENDING", // the return is no order of its own
                "#2252 Dhaka Distribution House | 2026-12-06T10:00:00  9360.00  APPROVED");
    }
}
