/*
 * Drives DeliveryOptionActivity, started with a TYPE extra from the report menu or the pending
 * menu, against a seed whose first two retailer-to-dealer deliveries are dated today and the third
 * long past. The report menu shows this month's two rows and leaves out the old one. The pending
 * menu shows the two PENDING rows, the old one included, and leaves out the approved one. Tapping
 * a row opens a details dialog whose positive button receives the delivery and whose negative
 * button cancels it; each shows a toast and drops the row. The new-delivery menu item picks an
 * invoice, shows its advice and saves a pending delivery, which is added to the list.
 */
package com.dalveno.generic.ui.delivery;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.assertRows;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dalveno.gazi.R;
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

import stubs.backend.BackendRule;

/**
 * The retailer-to-dealer deliveries as the report menu (DELIVERY_LIST_FROM_REPORT_MENU) and the pending
 * menu (DELIVERY_LIST_FROM_PENDING_MENU) start them (13.1), a delivery's lines, receiving and cancelling
 * (13.2), and a new delivery made from an invoice's advice.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOptionActivityTest {
    /**
     * Deferred start, because open edits the deliveries' dates before it starts the backend.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Taken once when the class loads, so every expected row and dialog text built from it uses
     * the same day.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Signs in against the seed with deliveries 2741 and 2742 dated today and 2743 in 2020. */
    private Activity open(String type) throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonArray deliveries = seed.getAsJsonObject("data").getAsJsonArray("retailerToDealerDelivery");
        // Re-dates the seed's deliveries so the month filter splits them the same way on any day:
        // two inside this month and one far outside it.
        deliveries.get(0).getAsJsonObject().addProperty("date", TODAY);
        deliveries.get(1).getAsJsonObject().addProperty("date", TODAY);
        deliveries.get(2).getAsJsonObject().addProperty("date", "2020-01-05");
        backend.start(seed.toString());
        Activity home = signIn();
        // Starts the screen from home with the menu's TYPE, and follow returns the activity that
        // home started.
        home.startActivity(new Intent(home, DeliveryOptionActivity.class).putExtra("TYPE", type));
        return follow(home);
    }

    private static AlertDialog tapRow(Activity screen, int row) throws InterruptedException {
        list(screen.getWindow().getDecorView()).getChildAt(row).performClick();
        // Waits for the details dialog, whose text contains "Delivery #", before returning it for
        // a button press.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Delivery #")));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertToast(Activity screen, int text) throws InterruptedException {
        // Compares the latest toast with the string resource, polling until they match.
        assertTrue(idleUntil(() -> screen.getString(text).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theReportMenuListsThisMonthsDeliveriesAndARowShowsItsLines() throws Exception {
        Activity screen = open("DELIVERY_LIST_FROM_REPORT_MENU");
        assertEquals("Delivery", screen.getTitle().toString());
        // Each row reads "#number retailer | date", then the amount and the status.
        assertRows(screen, "#2741 Rahim Store | " + TODAY + "  720.00  APPROVED", "#2742 Rahim Store | " + TODAY + "  540.00  PENDING");
        AlertDialog details = tapRow(screen, 0);
        assertTrue(dialogText(), dialogText().contains("Delivery #2741 | Rahim Store to Gulshan Traders, invoice #2711, " + TODAY + "\nOrange Juice 1L: 8"));
        // The first row is already APPROVED, so its details hide the receive button.
        assertEquals("a received delivery is not received again", View.GONE, details.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void thePendingMenuReceivesOneDeliveryAndCancelsAnother() throws Exception {
        Activity screen = open("DELIVERY_LIST_FROM_PENDING_MENU");
        assertRows(screen, "#2742 Rahim Store | " + TODAY + "  540.00  PENDING", "#2743 Rahim Store | 2020-01-05  360.00  PENDING");
        // Receiving the first pending row removes it and leaves only the old pending delivery.
        tapRow(screen, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToast(screen, R.string.delivery_received);
        assertRows(screen, "#2743 Rahim Store | 2020-01-05  360.00  PENDING");
        // Cancelling the last pending row leaves the list empty.
        tapRow(screen, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertToast(screen, R.string.delivery_cancelled);
        assertRows(screen);
        StringBuilder text = new StringBuilder();
        // Gathers the text of the whole view tree, so the empty message is found wherever the
        // screen shows it.
        collect(screen.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.toString().contains("No deliveries to show."));
    }

    @Test
    public void aNewDeliveryTakesTheInvoicesAdviceAndIsSaved() throws Exception {
        Activity screen = open("DELIVERY_LIST_FROM_REPORT_MENU");
        // clickMenuItem returns whether the item was handled, so a missing menu item fails the
        // test here.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_new_delivery));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Deliver which invoice?")));
        assertTrue(dialogText(), dialogText().contains("#2711 Rahim Store"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Delivery advice")));
        assertTrue(dialogText(), dialogText().contains("Rahim Store to Gulshan Traders, invoice #2711, " + TODAY + "\nOrange Juice 1L: 20"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToast(screen, R.string.delivery_saved);
        // The result of the wait is not asserted, because the next assert checks the row and
        // prints the whole list if it fails.
        idleUntil(() -> rows(screen).size() == 3);
        // The new delivery's id is not known in advance, so it is matched with \d+. Its amount,
        // 1800.00, is 20 units at 90.00 each, the same unit price as the 720.00 delivery for 8.
        assertTrue(String.valueOf(rows(screen)), rows(screen).get(2).matches("#\\d+ Rahim Store \\| " + TODAY + "  1800.00  PENDING"));
    }
}
