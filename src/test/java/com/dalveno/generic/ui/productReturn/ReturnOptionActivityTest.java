/*
 * Opens the distributor return screen directly with a TYPE extra, over a seed whose first two
 * returns are re-dated, and checks the report and pending lists, a return's details and new
 * returns. newReturn clicks the menu item, picks distributor row 0 and then a way of returning:
 * row 0 main stock, row 1 return stock, row 2 serial numbers. Each choice waits for the next
 * dialog's text. submitted confirms the last dialog and waits for the success toast before the
 * list is read again.
 */
package com.dalveno.generic.ui.productReturn;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.assertRows;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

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
 * The distributors' product returns as the report menu (RETURN_LIST_FROM_REPORT) and the pending menu
 * (PENDING_RETURN_LIST) start them (14.1, 14.9): a return's lines, and a new return submitted from
 * the main stock's or the return stock's advice or from serial numbers (14.10).
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnOptionActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * Taken once at class load in ISO year-month-day form; the seed and the expected rows both use
     * it.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Signs in against the seed with return 2771 dated today and the pending 2772 in 2020. */
    private Activity open(String type) throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonArray returns = seed.getAsJsonObject("data").getAsJsonArray("distributorDalleVik");
        // Return 2771 is dated today, so the report menu's current month holds it; 2772 is moved
        // to a fixed past day, so only the pending menu lists it.
        returns.get(0).getAsJsonObject().addProperty("date", TODAY);
        returns.get(1).getAsJsonObject().addProperty("date", "2020-01-05");
        backend.start(seed.toString());
        Activity home = signIn();
        // TYPE picks the menu the screen acts for; follow returns the activity this intent
        // started.
        home.startActivity(new Intent(home, ReturnOptionActivity.class).putExtra("TYPE", type));
        return follow(home);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the row of the shown choice dialog and waits for the next dialog, which says this. */
    private static void choose(int row, String next) throws InterruptedException {
        dialog().getListView().performItemClick(null, row, 0);
        assertTrue(next, idleUntil(() -> String.valueOf(dialogText()).contains(next)));
    }

    /** "New return", the distributor Dhaka Distribution House, and the way of returning at this row. */
    private static void newReturn(Activity screen, int way, String next) throws InterruptedException {
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_new_return));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Return from which distributor?")));
        // Row 0 picks the distributor; the next dialog asks for the way of returning and lists "By
        // serial numbers" among its rows.
        choose(0, "By serial numbers");
        choose(way, next);
    }

    private static void submitted(Activity screen) throws InterruptedException {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is judged by the resource's success text being the latest toast.
        assertTrue(idleUntil(() -> screen.getString(R.string.return_replace_add_submit_successful).equals(ShadowToast.getTextOfLatestToast())));
    }

    private String details(Activity screen, int row) throws InterruptedException {
        // Waits until the list has built a child view at this row, because getChildAt counts only
        // views already laid out.
        assertTrue(idleUntil(() -> list(screen.getWindow().getDecorView()).getChildCount() > row));
        list(screen.getWindow().getDecorView()).getChildAt(row).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Return #")));
        return dialogText();
    }

    @Test
    public void theReportMenuListsThisMonthsReturnsAndThePendingMenuThoseWaiting() throws Exception {
        Activity screen = open("RETURN_LIST_FROM_REPORT");
        assertEquals("Return", screen.getTitle().toString());
        assertRows(screen, "#2771 Dhaka Distribution House | " + TODAY + "  APPROVED");
        String details = details(screen, 0);
        assertTrue(details, details.contains("Return #2771 | Dhaka Distribution House, " + TODAY + ", APPROVED\nReturned from: Main stock\n"
                + "Mango Juice 250ml: 5\nSerials: SN-101-003"));

        screen.startActivity(new Intent(screen, ReturnOptionActivity.class).putExtra("TYPE", "PENDING_RETURN_LIST"));
        assertRows(follow(screen), "#2772 Dhaka Distribution House | 2020-01-05  PENDING");
    }

    @Test
    public void aNewReturnFromTheMainStockTakesTheAdvisedProductAndItsSerials() throws Exception {
        Activity screen = open("RETURN_LIST_FROM_REPORT");
        newReturn(screen, 0, "Orange Juice 1L");
        // The main stock offers both products; row 0, the first product, leads to its advice.
        assertTrue(dialogText(), dialogText().contains("Product | Mango Juice 250ml | Orange Juice 1L"));
        choose(0, "Return advice");
        // The advice caps the quantity at 40 and names the serials that go with it.
        assertTrue(dialogText(), dialogText().contains("Mango Juice 250ml: up to 40 may be returned.\nSerials: SN-101-001, SN-101-002"));
        editText().setText("3");
        submitted(screen);
        // The submitted return is added as #2773, dated today and PENDING.
        assertRows(screen, "#2771 Dhaka Distribution House | " + TODAY + "  APPROVED", "#2773 Dhaka Distribution House | " + TODAY + "  PENDING");
        String details = details(screen, 1);
        assertTrue(details, details.contains("Returned from: Main stock\nMango Juice 250ml: 3\nSerials: SN-101-001, SN-101-002"));
    }

    @Test
    public void theReturnStockAdvisesOnlyWhatItHolds() throws Exception {
        Activity screen = open("RETURN_LIST_FROM_REPORT");
        newReturn(screen, 1, "Product");
        // The return stock offers a single product, with "Cancel" after it in the dialog text.
        assertTrue(dialogText(), dialogText().contains("Product | Orange Juice 1L | Cancel"));
        choose(0, "Return advice");
        assertTrue(dialogText(), dialogText().contains("Orange Juice 1L: up to 3 may be returned."));
        // The quantity field starts at the advised maximum of 3.
        assertEquals("3", editText().getText().toString());
        submitted(screen);
        String details = details(screen, 1);
        assertTrue(details, details.contains("Returned from: Return stock\nOrange Juice 1L: 3"));
    }

    @Test
    public void serialNumbersNameTheProductsReturnedAndUnknownOnesAreLeftOut() throws Exception {
        Activity screen = open("RETURN_LIST_FROM_REPORT");
        newReturn(screen, 2, "Serial numbers, separated by commas");
        // One serial of this distributor's product, one unknown serial and, as the message below
        // says, one of another distributor; only the first reaches the advice.
        editText().setText("SN-101-002, SN-999, SN-102-001");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Return advice")));
        assertTrue("another distributor's serial is not this one's: " + dialogText(), dialogText().contains("Return advice | Mango Juice 250ml: SN-101-002 | Cancel"));
        submitted(screen);
        String details = details(screen, 1);
        // One serial gives a quantity of 1, and the new return is PENDING with today's date.
        assertTrue(details, details.contains("Dhaka Distribution House, " + TODAY + ", PENDING\nMango Juice 250ml: 1\nSerials: SN-101-002"));
    }

    private static EditText editText() {
        // The dialog's EditText is the first child of its custom view.
        return (EditText) ((android.view.ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
    }
}
