/*
 * Tests invoicing of orders that wait for an invoice. waitingForInvoice approves the first order
 * of the seed's fenroBex array, starts the backend, signs in and opens the given list activity for
 * non-primary orders waiting for invoice, which shows two approved orders. Results are checked
 * through loaders rather than screens: invoices runs CustomerInvoiceListTask over the current
 * month, and the last test uses DistributorInvoiceLoader; both read their result with
 * backend.next(). The flows covered are invoicing all listed orders with progress dialogs,
 * previewing and submitting one order's invoice from its details, and invoicing primary orders to
 * their distributors from the pending tab.
 */
package com.dalveno.generic.ui.invoice;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.order.OrderListActivityTest.openRow;
import static com.dalveno.generic.ui.report.ReportMenuTest.row;
import static com.dalveno.generic.ui.report.ReportMenuTest.rows;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.assertRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.databinding.DateRangeState;
import app.invoice2.DistributorInvoiceLoader;
import invoice2.CustomerInvoiceListTask;
import stubs.backend.BackendRule;

/**
 * The orders waiting for invoice, as the pending menus open them: all invoiced at once, "m of n"
 * (12.2), or one order's invoice previewed and submitted from its details (12.3).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderInvoiceTest {
    /**
     * later() lets each test approve orders in the seed before starting the backend.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Signs in against the seed with order 2201 approved too, and opens the list of that class as the pending menu does. */
    private Activity waitingForInvoice(Class<? extends Activity> list) throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.seed();
        // The status is set in three fields: approvalStatus, status and approved.
        JsonObject order = seed.getAsJsonObject("data").getAsJsonArray("fenroBex").get(0).getAsJsonObject();
        order.addProperty("approvalStatus", "APPROVED");
        order.addProperty("status", "APPROVED");
        order.addProperty("approved", true);
        backend.start(seed.toString());
        Activity home = signIn();
        // IS_PRIMARY_ORDER false lists the customer orders, not the primary ones.
        home.startActivity(new Intent(home, list).putExtra("ORDER_TYPE", "ORDER_WAITING_FOR_INVOICE").putExtra("IS_PRIMARY_ORDER", false));
        Activity screen = follow(home);
        assertRows(screen, "#2201 Rahim Store | 2026-12-14T10:15:00  1596.00  APPROVED",
                "#2203 Rahim Store | 2026-12-08T09:45:00  996.00  APPROVED");
        return screen;
    }

    /** This month's customer invoices as "customer total". */
    private List<String> invoices(Activity screen) throws InterruptedException {
        // The range runs from day one of the current month to now; set keeps the current time of
        // day on the start.
        DateRangeState month = new DateRangeState();
        Calendar from = Calendar.getInstance();
        from.set(Calendar.DAY_OF_MONTH, 1);
        month.setStartDate(from);
        month.setEndDate(Calendar.getInstance());
        CustomerInvoiceListTask task = new CustomerInvoiceListTask(screen, backend);
        task.setCriteria(month);
        task.load();
        List<String> out = new ArrayList<>();
        // After load, backend.next() yields the loaded list, which holds CustomerInvoiceListDTO
        // items.
        for (Object i : (List<?>) backend.next()) {
            // Each entry is the customer name plus the total as a Java double, e.g. 996.0.
            out.add(((CustomerInvoiceListDTO) i).getCustomer().getCustomerName() + " " + ((CustomerInvoiceListDTO) i).getTotalAmount());
        }
        return out;
    }

    private static String shownDialogs() {
        StringBuilder text = new StringBuilder();
        // All shown dialogs are read, not just the latest, because the progress dialogs come
        // before the result dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) collect(d.getWindow().getDecorView(), text);
        return text.toString();
    }

    @Test
    public void createsTheInvoiceOfEveryListedOrderOneAfterAnother() throws Exception {
        Activity screen = waitingForInvoice(OrderListActivity.class);
        // One menu action invoices every listed order.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_create_invoice));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("2 of 2 invoices created.")));
        // A progress message was shown for each order, counted 1 of 2 and then 2 of 2.
        assertTrue(shownDialogs(), shownDialogs().contains("Creating invoice 1 of 2…") && shownDialogs().contains("Creating invoice 2 of 2…"));
        // After invoicing, no rows are left waiting.
        assertRows(screen);
        // The invoices come back in list order, one per order with that order's total.
        assertEquals(List.of("Rahim Store 1596.0", "Rahim Store 996.0"), invoices(screen));
    }

    @Test
    public void anOrdersInvoiceIsPreviewedThenSubmittedFromItsDetails() throws Exception {
        // The second list class is used here, and its rows open the order details.
        Activity screen = waitingForInvoice(com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class);
        // Row 1 is order 2203.
        Activity home = openRow(screen, 1);
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_create_invoice));
        // The preview is a DialogFragment found by its "invoice_preview" tag in the shown
        // fragment's child manager.
        assertTrue(idleUntil(() -> shown(home).getChildFragmentManager().findFragmentByTag("invoice_preview") != null));
        DialogFragment preview = (DialogFragment) shown(home).getChildFragmentManager().findFragmentByTag("invoice_preview");
        StringBuilder text = new StringBuilder();
        assertTrue(idleUntil(() -> {
            // collect appends, so the buffer is cleared on each poll.
            text.setLength(0);
            collect(preview.requireView(), text);
            return text.toString().contains("Potato Chips 50g");
        }));
        // Net price is 20 − 24 / 24 = 19, and 24 × 19 = 456. The sub-total 1,020 is taken before
        // the discount.
        assertEquals(" | Orange Juice 1L | Qty: 6 | Price: Tk 90.00 | Discount: Tk 0.00 | Net price: Tk 90.00 | Total: Tk 540.00"
                + " | Potato Chips 50g | Qty: 24 | Price: Tk 20.00 | Discount: Tk 24.00 | Net price: Tk 19.00 | Total: Tk 456.00"
                + " | Sub-total: Tk 1,020.00 | Discount: Tk 24.00 | VAT: Tk 0.00 | Total: Tk 996.00 | Cancel | Submit", text.toString());
        // Previewing alone creates no invoice.
        assertEquals(List.of(), invoices(screen));

        preview.requireView().findViewById(R.id.submit_button).performClick();
        // Waits for "Submitted." inside an AppCompat AlertDialog, whose positive button then
        // closes it.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Submitted.")
                && ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The preview closes after confirming.
        assertTrue(idleUntil(() -> shown(home).getChildFragmentManager().findFragmentByTag("invoice_preview") == null));
        assertEquals(List.of("Rahim Store 996.0"), invoices(screen));
        // Once the order is invoiced, the create-invoice action is gone from the menu.
        assertNull(shadowOf(home).getOptionsMenu().findItem(R.id.action_create_invoice));
    }

    /** The pending tab's "Create distributor invoices": the approved primary orders with no invoice yet (2252 has one), each invoiced to its distributor. */
    @Test
    public void createsTheDistributorInvoicesOfThePrimaryOrdersWaitingForThem() throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.seed();
        // Only the first primary order is approved.
        JsonObject order = seed.getAsJsonObject("data").getAsJsonArray("primaryOrder").get(0).getAsJsonObject();
        order.addProperty("approvalStatus", "APPROVED");
        order.addProperty("status", "APPROVED");
        backend.start(seed.toString());
        Activity home = signIn();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_pending);
        // Choosing the pending tab starts another activity, which follow returns.
        Activity pending = follow(home);
        // The pending screen's row is found by its text.
        row(rows(pending), "Create distributor invoices").performClick();
        Activity screen = follow(pending);
        // Only 2251 is listed, since 2252 already has an invoice.
        assertRows(screen, "#2251 Dhaka Distribution House | 2026-12-13T12:00:00  16560.00  APPROVED");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_create_invoice));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("1 of 1 invoices created.")));
        // The invoiced order no longer waits.
        assertRows(screen);
        DistributorInvoiceLoader invoices = new DistributorInvoiceLoader(screen, backend);
        // The loader is limited to order 2251, and the first invoice it returns is checked for
        // distributor and total.
        invoices.setOrderId(2251L);
        invoices.load();
        DistributorInvoiceDTO invoice = (DistributorInvoiceDTO) ((List<?>) backend.next()).get(0);
        assertEquals("Dhaka Distribution House 16560.0", invoice.getDistributor().getName() + " " + invoice.getTotalAmount());
    }
}
