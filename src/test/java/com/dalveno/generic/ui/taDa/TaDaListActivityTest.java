/*
 * Opens the TA/DA list with each of its two TYPE extras and checks the rows and what tapping a row
 * does. It also provides list, rows and assertRows, which other screen tests import. list finds
 * the first RecyclerView in a view tree, and rows reads each laid-out row's text1 and text2 joined
 * with " | ". assertRows waits and then asserts, so a failure shows the actual rows.
 */
package com.dalveno.generic.ui.taDa;

import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/** Daily TA/DA claims as the dashboard menu (MY_TA_DA) and the pending menu (FIELD_FORCE_PENDING_TA_DA) open them (5.17). */
@RunWith(RobolectricTestRunner.class)
public class TaDaListActivityTest {
    /**
     * The rule starts the server itself; no test here calls backend.start.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    private static Activity open(String type) throws InterruptedException {
        Activity home = signIn();
        // TYPE picks which claims the screen lists.
        home.startActivity(new Intent(home, TaDaListActivity.class).putExtra("TYPE", type));
        return follow(home);
    }

    /**
     * A depth-first search in child order that returns the first RecyclerView found, or null if
     * there is none. A view that is not a ViewGroup ends the loop at once.
     */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Each shown row as "title | subtitle". */
    public static List<String> rows(Activity screen) {
        // Throws NullPointerException if the window holds no RecyclerView.
        RecyclerView list = list(screen.getWindow().getDecorView());
        List<String> out = new ArrayList<>();
        // getChildCount counts only laid-out rows, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row must have both text1 and text2 TextViews.
            out.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " | "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return out;
    }

    public static void assertRows(Activity screen, String... expected) throws InterruptedException {
        // The wait's result is ignored on purpose. The assertEquals that follows reports the
        // expected and the actual lists if the wait timed out.
        idleUntil(() -> rows(screen).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(screen));
    }

    @Test
    public void listsMyOwnClaims() throws Exception {
        Activity screen = open("MY_TA_DA");
        assertEquals(screen.getString(R.string.dashboard_menu_ta_da), screen.getTitle().toString());
        // Both of my claims are listed, one approved and one pending.
        assertRows(screen, "2026-12-01 | Amount 350.00 · Approved", "2026-12-02 | Amount 420.00 · Pending");
        // my own claims are not mine to approve
        Dialog before = ShadowDialog.getLatestDialog();
        // Taps the pending row, the only one that approval could apply to.
        list(screen.getWindow().getDecorView()).getChildAt(1).performClick();
        // Idles so that any dialog the tap opened would be showing.
        idleUntil(() -> true);
        // The latest dialog is the same one as before the tap, so the tap opened nothing.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void approvesASubordinatesPendingClaim() throws Exception {
        Activity screen = open("FIELD_FORCE_PENDING_TA_DA");
        // The pending menu lists a subordinate's claim, with the claimant's name before the date.
        assertRows(screen, "Rahim Uddin: 2026-12-02 | Amount 300.00 · Pending");
        list(screen.getWindow().getDecorView()).getChildAt(0).performClick();
        // Lets the approval dialog show before it is read.
        idleUntil(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once approved, the claim drops out of the pending list and a toast appears.
        assertTrue(idleUntil(() -> rows(screen).isEmpty() && ShadowToast.getTextOfLatestToast() != null));
        assertEquals(screen.getString(R.string.ta_da_claim_saved), ShadowToast.getTextOfLatestToast());
    }
}
