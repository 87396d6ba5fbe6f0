/*
 * Opens the retailer return list through the navigation controller, as the report menu's items do.
 * It checks the list, a return's details dialog, its approval and quantity edit, a new return, and
 * the list of returns made against orders. Each step waits for the dialog or toast it expects:
 * details clicks a row and returns the dialog that opens, and field reaches the quantity fields of
 * the latest dialog. Both destinations show the same RetailerReturnListFragment; the by-order one
 * lists only return 2761 and hides the approve button.
 */
package com.dalveno.generic.ui.productReturn;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.assertRows;
import static com.dalveno.generic.ui.order.OrderTabHolderFragmentTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendRule;

/**
 * The retailer returns as the report menu's items show them: the list (14.4), a return (14.5), its
 * approval (14.6) and edit (14.3), a new one with the serials the retailer may return (14.2, 14.11),
 * and the returns made against orders (14.7, 14.8).
 */
@RunWith(RobolectricTestRunner.class)
public class RetailerReturnListFragmentTest {
    /**
     * Unlike the other tests shown, this rule is used without later(), and no test here calls
     * backend.start.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** Signs in and opens the destination as the report menu's item (ReportTypeAdapter) does. */
    private static Activity open(int destination) throws InterruptedException {
        Activity home = signIn();
        Bundle args = new Bundle();
        args.putBoolean("IS_FROM_CUSTOMER_DETAILS", false);
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(destination, args);
        // Both destinations show a RetailerReturnListFragment, so the same wait serves each.
        assertTrue(idleUntil(() -> shown(home) instanceof RetailerReturnListFragment));
        return home;
    }

    /**
     * All returns in the list: 2751 pending, 2752 and 2761 approved; 2761 is the one made against
     * an order.
     */
    private static final String[] ALL = {"#2751 Rahim Store | 2026-12-10  PENDING", "#2752 Karim Pharmacy | 2026-12-05  APPROVED",
            "#2761 Rahim Store | 2026-12-12  APPROVED"};

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static AlertDialog details(Activity home, int row) throws InterruptedException {
        ListView rows = list(shown(home).requireView());
        // Clicks by adapter position with a freshly built row view, then waits for the details
        // dialog, whose text holds "Return #".
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Return #")));
        return dialog();
    }

    private static void choose(int row, String next) throws InterruptedException {
        dialog().getListView().performItemClick(null, row, 0);
        assertTrue(next, idleUntil(() -> String.valueOf(dialogText()).contains(next)));
    }

    /** The dialog's quantity field, or the one at the index of its several. */
    private static EditText field(int index) {
        View view = ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        // A dialog with one quantity has the EditText itself as the custom view's first child;
        // with several, that child is a group and index picks the field.
        return (EditText) (view instanceof EditText ? view : ((ViewGroup) view).getChildAt(index));
    }

    private static void toast(Activity home, int text) throws InterruptedException {
        // The toast is compared with the string resource's text, not a literal, so the check
        // follows the resource.
        assertTrue(idleUntil(() -> home.getString(text).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aPendingReturnIsShownApprovedAndThenNoLongerOffered() throws Exception {
        Activity home = open(R.id.dest_retailer_return_list);
        assertEquals("Retailer returns", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());
        assertRows(home, ALL);
        details(home, 0);
        assertTrue(dialogText(), dialogText().contains("Return #2751 | Rahim Store, 2026-12-10, reason: Damaged\nMango Juice 250ml: 4"));
        // The positive button approves the pending return. A status dialog confirms it, and
        // dismissing that dialog returns to the list, whose first row now reads APPROVED.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Return status: Approved")));
        ShadowDialog.getLatestDialog().dismiss();
        assertRows(home, ALL[0].replace("PENDING", "APPROVED"), ALL[1], ALL[2]);
        details(home, 0);
        assertEquals("an approved return is not approved again", View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void aPendingReturnsQuantityIsEdited() throws Exception {
        Activity home = open(R.id.dest_retailer_return_list);
        assertRows(home, ALL);
        // The neutral button of the details dialog opens the edit, which lists the return's
        // product with its quantity.
        details(home, 0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Mango Juice 250ml")));
        field(0).setText("7");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(home, R.string.return_updated);
        details(home, 0);
        // The reopened details show 7 where they showed 4 before the edit.
        assertTrue(dialogText(), dialogText().contains("Mango Juice 250ml: 7"));
    }

    @Test
    public void aNewReturnShowsTheSerialsTheRetailerMayReturnAndIsSaved() throws Exception {
        Activity home = open(R.id.dest_retailer_return_list);
        assertRows(home, ALL);
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_new_return));
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("Which retailer returns?")));
        // Row 0 at each step picks the retailer, then the product, then the reason, which leads to
        // the advice dialog.
        choose(0, "Product");
        choose(0, "Reason for the return");
        choose(0, "Return advice");
        // The advice caps the quantity at 1 and lists the one serial the retailer may return.
        assertTrue(dialogText(), dialogText().contains("Mango Juice 250ml: up to 1 may be returned.\nSerials: SN-101-101"));
        field(0).setText("1");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(home, R.string.return_saved);
        // The saved return is added as the fourth row, dated today.
        assertTrue(idleUntil(() -> list(shown(home).requireView()).getAdapter().getCount() == 4));
        details(home, 3);
        assertTrue(dialogText(), dialogText().contains("Rahim Store, " + java.time.LocalDate.now() + ", reason: Damaged\nMango Juice 250ml: 1"));
    }

    @Test
    public void theReturnsByOrderNameTheirOrderAndCannotBeApprovedHere() throws Exception {
        Activity home = open(R.id.dest_retailer_return_by_order_list);
        assertEquals("Returns by order", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());
        assertRows(home, "#2761 Rahim Store | 2026-12-12  APPROVED");
        details(home, 0);
        // A return by order names the order it was made against; the next line checks that it
        // offers no approve button.
        assertTrue(dialogText(), dialogText().contains("Return #2761 | Rahim Store, 2026-12-12, reason: Damaged\nAgainst order #2201\nPotato Chips 50g: 6"));
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
