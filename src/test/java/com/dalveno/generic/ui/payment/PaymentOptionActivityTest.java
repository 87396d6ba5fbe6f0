/*
 * Opens the payment screen directly with a PAYMENT_TYPE extra, over a seed whose payments are
 * re-dated. It checks the list, its search, new cash and bank deposit payments, and an edited
 * amount. open rewrites the dates so that two payments fall in the current month and one does not,
 * which the rows GULSHAN and MIRPUR rely on. A new payment goes through a chain of choice dialogs
 * driven by choose, each step waiting for the next dialog's text, and ends in an amount dialog
 * that save fills and confirms.
 */
package com.dalveno.generic.ui.payment;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/**
 * The dealers' payments as the report menu (PAYMENT_HISTORY_FROM_REPORT) and the pending menu
 * (PENDING_PAYMENT_HISTORY) start the payment screen (15.1, 8.10): the list and its search, a new
 * payment in cash or into a distributor's bank account (7.11), and an amount edited.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Taken once when the class loads, in ISO year-month-day form; the re-dated seed and the
     * expected rows both use it.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * Expected rows are the row's texts joined by " | ", with amounts shown with thousands
     * separators; only the bank deposit row shows an account.
     */
    private static final String GULSHAN = "Gulshan Traders | Distributor: Dhaka Distribution House | Collected: " + TODAY
            + " 11:20:00 | APPROVED | Payment method: Cash | 20,000.00";
    private static final String MIRPUR = "Mirpur Enterprise | Distributor: Dhaka Distribution House | Collected: " + TODAY
            + " 15:05:00 | PENDING | Payment method: Bank deposit | Bank account: Sonali Bank, Dhanmondi, 0101-301-1 | 15,000.00";

    /** Signs in against the seed with payments 651 and the pending 652 made today, and 653 in 2020. */
    private Activity open(String type) throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonArray payments = seed.getAsJsonObject("data").getAsJsonArray("drabeNor");
        // Only the first three entries of data.drabeNor change: the first two get today's date and
        // the third a fixed past day outside the current month.
        for (int i = 0; i < 3; i++) {
            JsonObject payment = payments.get(i).getAsJsonObject();
            String day = i < 2 ? TODAY : "2020-01-05";
            payment.addProperty("date", day);
            // The first ten characters of collectionTime, its date, are replaced by the new day
            // and the rest is kept, so a time of 11:20:00 reads TODAY + " 11:20:00", as GULSHAN
            // expects.
            payment.addProperty("collectionTime", day + payment.get("collectionTime").getAsString().substring(10));
        }
        backend.start(seed.toString());
        Activity home = signIn();
        // PAYMENT_TYPE chooses the menu the screen acts for; follow returns the activity this
        // intent started.
        home.startActivity(new Intent(home, PaymentOptionActivity.class).putExtra("PAYMENT_TYPE", type));
        return follow(home);
    }

    /** Each row of the screen's list as the texts it shows. */
    public static List<String> rows(Activity screen) {
        ListView list = OrderTabHolderFragmentTest.list(screen.getWindow().getDecorView());
        List<String> out = new ArrayList<>();
        // A list without an adapter reads as no rows, so the helper can be polled before the list
        // is filled.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), text);
            // collect gathers the texts of the row's views; the first three characters are dropped
            // so the row begins with its first text, as the expected strings do.
            out.add(text.substring(3));
        }
        return out;
    }

    public static void assertRows(Activity screen, String... expected) throws InterruptedException {
        idleUntil(() -> rows(screen).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(screen));
    }

    /** The search field above the list. */
    public static EditText search(Activity screen) {
        ViewGroup list = (ViewGroup) OrderTabHolderFragmentTest.list(screen.getWindow().getDecorView()).getParent();
        return (EditText) list.getChildAt(0);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(int row, String next) throws InterruptedException {
        // Clicks by position in the latest dialog's list, so no row view is needed, then waits for
        // the next dialog; its text goes into the failure message.
        dialog().getListView().performItemClick(null, row, 0);
        assertTrue(next + " in " + dialogText(), idleUntil(() -> String.valueOf(dialogText()).contains(next)));
    }

    /** "New payment" by Mirpur Enterprise to Dhaka Distribution House, in the category at this row. */
    private static void newPayment(Activity screen, int category, String next) throws InterruptedException {
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_new_payment));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Which dealer pays? | Gulshan Traders | Mirpur Enterprise")));
        // Dealer row 1 is the one MIRPUR names, distributor row 0 is the only one offered, and
        // category row 0 is cash, row 1 bank deposit. Cash leads straight to the amount; a bank
        // deposit first asks for the account.
        choose(1, "Paid to which distributor? | Dhaka Distribution House");
        choose(0, "Payment category | Cash | Bank deposit");
        choose(category, next);
    }

    private static EditText amountField() {
        // The amount EditText is the first child of the dialog's custom view.
        View field = ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        return (EditText) field;
    }

    /** Types the amount into the shown amount dialog and saves it. */
    private static void save(Activity screen, String amount) throws InterruptedException {
        amountField().setText(amount);
        // Clearing the recorded toasts means the wait below can only pass on this save's toast,
        // not on one left over from an earlier save in the same test.
        ShadowToast.reset();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "The payment was saved.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theReportMenuListsThisMonthsPaymentsTheSearchFiltersThemAndThePendingMenuShowsThoseWaiting() throws Exception {
        Activity screen = open("PAYMENT_HISTORY_FROM_REPORT");
        assertEquals("Payment", screen.getTitle().toString());
        assertRows(screen, GULSHAN, MIRPUR);
        // A lower-case query still finds MIRPUR's row, and "20,000" finds GULSHAN's by its amount
        // as shown.
        search(screen).setText("mirpur");
        assertRows(screen, MIRPUR);
        search(screen).setText("20,000");
        assertRows(screen, GULSHAN);

        screen.startActivity(new Intent(screen, PaymentOptionActivity.class).putExtra("PAYMENT_TYPE", "PENDING_PAYMENT_HISTORY"));
        assertRows(follow(screen), MIRPUR);
    }

    @Test
    public void aNewCashPaymentIsRecordedAndItsAmountEdited() throws Exception {
        Activity screen = open("PAYMENT_HISTORY_FROM_REPORT");
        newPayment(screen, 0, "Amount");
        save(screen, "5000");
        assertTrue(rows(screen).toString(), idleUntil(() -> rows(screen).size() == 3));
        String added = rows(screen).get(2);
        // The added payment is the third row; where the seeded rows show a collection time, it
        // shows its creator.
        assertTrue(added, added.startsWith("Mirpur Enterprise | Distributor: Dhaka Distribution House | Created by: Demo User"));
        assertTrue(added, added.endsWith("Payment method: Cash | 5,000.00"));

        ListView list = OrderTabHolderFragmentTest.list(screen.getWindow().getDecorView());
        // The item click opens the payment's dialog; its positive button leads to the amount
        // dialog, already filled with the stored 5000.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        assertTrue(dialogText(), idleUntil(() -> String.valueOf(dialogText()).contains("5,000.00 | Ok | Edit")));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Amount")));
        assertEquals("5000", amountField().getText().toString());
        save(screen, "5500");
        assertTrue(idleUntil(() -> rows(screen).size() == 3 && rows(screen).get(2).endsWith("Payment method: Cash | 5,500.00")));
        // The adapter's item 2 is the edited payment; its id names the record the backend stored
        // for it.
        long id = ((com.dalveno.generic.dto.DrabeNorDTO) list.getAdapter().getItem(2)).getId();
        String stored = checkin.CheckInFragmentTest.stored(backend, "fmcgws/drabeNor/" + id);
        assertTrue(stored, stored.contains("\"Method\":{\"Id\":1,")); // the edit keeps the payment's method
    }

    @Test
    public void aBankDepositGoesIntoOneOfTheDistributorsAccounts() throws Exception {
        Activity screen = open("PAYMENT_HISTORY_FROM_REPORT");
        newPayment(screen, 1, "Paid into which bank account? | Sonali Bank | Branch: Dhanmondi | Account number: 0101-301-1"
                + " | Dutch-Bangla Bank | Branch: Gulshan | Account number: 0202-301-2");
        // Row 1 of the account choice is the second account, which the new row then shows.
        choose(1, "Amount");
        save(screen, "12000");
        assertTrue(idleUntil(() -> rows(screen).size() == 3));
        assertTrue(rows(screen).get(2), rows(screen).get(2).endsWith(
                "Payment method: Bank deposit | Bank account: Dutch-Bangla Bank, Gulshan, 0202-301-2 | 12,000.00"));
    }
}
