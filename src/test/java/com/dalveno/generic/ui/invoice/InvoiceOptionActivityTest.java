/*
 * Tests start InvoiceOptionActivity from home with TYPE INVOICE_HISTORY_FROM_SUMMARY, tap one of
 * its three menu rows and follow back into HomeActivity showing InvoiceListFragment. start dates
 * the seed's distributor invoice, one dealer invoice and a customer invoice today, pushes the
 * other dealer invoices into the past so a current-month list picks out known rows, and appends a
 * second customer invoice with two lines. The tests check each list's rows, a customer invoice's
 * line-and-totals dialog, the customer list opened without arguments, and a dealer invoice created
 * then cancelled from its details.
 */
package com.dalveno.generic.ui.invoice;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.assertRows;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.BackendRule;

/**
 * The invoice menu as OrderMenuBuilder2's invoice item starts it (12.1), and its lists: the
 * distributor invoices (12.7), the customer invoices (12.4), where a row shows the invoice (12.5), and
 * the dealer invoices (8.9).
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceOptionActivityTest {
    /**
     * later() lets start edit the seed before the backend begins.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    private static final String TODAY = LocalDate.now().toString();

    /** Signs in against the seed with these rights, the distributor invoice, dealer invoice 601 and customer invoice 401 dated today, and a customer invoice of today. */
    private Activity start(String... rights) throws Exception {
        JsonObject seed = OrderTabHolderFragmentTest.seed(rights);
        JsonObject data = seed.getAsJsonObject("data");
        data.getAsJsonArray("distributorInvoice").get(0).getAsJsonObject().addProperty("date", TODAY);
        // Only the first dealer invoice is dated today, and the other two get an older date, so
        // the dealer list shows #601 alone. The seed must hold three dealer invoices.
        for (int i = 0; i < 3; i++) data.getAsJsonArray("dealerInvoice").get(i).getAsJsonObject().addProperty("date", i == 0 ? TODAY : "2020-01-05");
        data.getAsJsonArray("retailerInvoice").get(0).getAsJsonObject().addProperty("date", TODAY);
        // Lines add up as 6 × 90 = 540 and 24 × 20 = 480, giving subtotal 1020. The 24 discount
        // sits on the second line (480 − 24 = 456), so the total is 540 + 456 = 996.
        data.getAsJsonArray("retailerInvoice").add(JsonParser.parseString("{\"id\": 2731, \"orderId\": 2203, \"date\": \"" + TODAY + "\","
                + " \"customer\": {\"id\": 201, \"customerName\": \"Rahim Store\"}, \"subTotal\": 1020.0, \"discountTotal\": 24.0,"
                + " \"vatTotal\": 0.0, \"totalAmount\": 996.0, \"items\": ["
                + "{\"product\": {\"id\": 102, \"name\": \"Orange Juice 1L\"}, \"price\": 90.0, \"quantity\": 6.0, \"totalAmount\": 540.0},"
                + "{\"product\": {\"id\": 103, \"name\": \"Potato Chips 50g\"}, \"price\": 20.0, \"quantity\": 24.0, \"totalAmount\": 456.0}]}"));
        // The backend starts only after all edits, because the seed is turned into a string here.
        backend.start(seed.toString());
        return signIn();
    }

    private static Activity menu(Activity home) throws InterruptedException {
        // follow returns the activity that the start leads to.
        home.startActivity(new Intent(home, InvoiceOptionActivity.class).putExtra("TYPE", "INVOICE_HISTORY_FROM_SUMMARY"));
        return follow(home);
    }

    private static RecyclerView rows(Activity menu) {
        // The menu's list is looked up from the activity's decor view.
        return com.dalveno.generic.ui.taDa.TaDaListActivityTest.list(menu.getWindow().getDecorView());
    }

    /** Taps the menu's row and follows into home, which shows that list. */
    private static Activity open(Activity menu, int row) throws InterruptedException {
        RecyclerView list = rows(menu);
        // The menu rows fill in after start, so the test waits until the tapped row exists.
        assertTrue(idleUntil(() -> list.getChildCount() > row));
        list.getChildAt(row).performClick();
        Activity home = follow(menu);
        // Each menu row leads back into HomeActivity, not a separate list activity.
        assertTrue(home instanceof HomeActivity);
        assertTrue(idleUntil(() -> shown(home) instanceof InvoiceListFragment));
        return home;
    }

    @Test
    public void theMenuOpensTheDistributorInvoicesOfThisMonth() throws Exception {
        Activity menu = menu(start("VIEW_DISTRIBUTOR_INVOICE", "VIEW_CUSTOMER_RETAILER_INVOICE"));
        assertEquals("Invoice", menu.getTitle().toString());
        assertEquals(java.util.List.of("Distributor invoices | ", "Customer invoices | ", "Dealer invoices | "),
                com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows(menu));
        Activity home = open(menu, 0);
        // Only distributor invoice #2721 is dated this month.
        assertRows(home, "#2721 Dhaka Distribution House | " + TODAY + "  9360.00  APPROVED");
        // Home's title follows the chosen list.
        assertEquals("Distributor invoices", home.getTitle().toString());
    }

    @Test
    public void theCustomerInvoicesListThisMonthsAndARowShowsItsLinesAndTotals() throws Exception {
        // Row 1 is customer invoices; no rights are passed here.
        Activity home = open(menu(start()), 1);
        // #401 and the appended #2731 are the only customer invoices dated today.
        assertRows(home, "#401 Rahim Store | " + TODAY + "  600.00", "#2731 Rahim Store | " + TODAY + "  996.00");
        ListView list = list(shown(home).requireView());
        // The row view is built from the adapter at position 1 and clicked, which opens #2731.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Invoice #2731")));
        // Each line shows quantity × price = line total, and the second line's 456 already has its
        // 24 discount taken off the 480.
        assertTrue(dialogText(), dialogText().contains("Orange Juice 1L: 6 × Tk 90.00 = Tk 540.00\nPotato Chips 50g: 24 × Tk 20.00 = Tk 456.00\n"
                + "Subtotal Tk 1,020.00, discount Tk 24.00, VAT Tk 0.00, total Tk 996.00"));
    }

    /** The report menu's "retailer invoices" opens the list with no arguments: the customer invoices. */
    @Test
    public void withNoArgumentsTheListShowsTheCustomerInvoices() throws Exception {
        Activity home = start();
        // Going to the destination with no arguments gives the same customer rows as the menu's
        // second row.
        androidx.navigation.Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_customer_invoice_list);
        assertRows(home, "#401 Rahim Store | " + TODAY + "  600.00", "#2731 Rahim Store | " + TODAY + "  996.00");
    }

    @Test
    public void aNewDealerInvoiceIsListedAndCancelledFromItsDetails() throws Exception {
        // Row 2 is dealer invoices.
        Activity home = open(menu(start()), 2);
        assertEquals("Dealer invoices", home.getTitle().toString());
        assertRows(home, "#601 Gulshan Traders | " + TODAY + "  12500.00  APPROVED");
        assertTrue(org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.action_new_dealer_invoice));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Invoice to which dealer? | Gulshan Traders | Mirpur Enterprise")));
        // Picks the second dealer.
        dialog().getListView().performItemClick(null, 1, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("From which distributor? | Dhaka Distribution House")));
        // The only distributor is picked.
        dialog().getListView().performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Amount")));
        ((android.widget.EditText) ((android.view.ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("3200");
        // Positive saves the amount 3200.
        dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits until the new invoice makes two list items.
        assertTrue(idleUntil(() -> list(shown(home).requireView()).getAdapter().getCount() == 2));
        String added = OrderTabHolderFragmentTest.rows(home).get(1);
        // The new invoice's id is unknown, so the row is matched by pattern; it starts as PENDING.
        assertTrue(added, added.matches("#\\d+ Mirpur Enterprise \\| " + TODAY + "  3200.00  PENDING"));

        ListView list = list(shown(home).requireView());
        // Clicking the new row opens its details, which offer cancelling it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Dealer: Mirpur Enterprise\nDistributor: Dhaka Distribution House\nDate: "
                + TODAY + "\nAmount: Tk 3,200.00\nStatus: PENDING | Cancel invoice | Ok")));
        // Negative is "Cancel invoice", and the row's status becomes CANCELLED.
        dialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(() -> OrderTabHolderFragmentTest.rows(home).get(1).endsWith("3200.00  CANCELLED")));
    }

    private static android.app.AlertDialog dialog() {
        return (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }
}
