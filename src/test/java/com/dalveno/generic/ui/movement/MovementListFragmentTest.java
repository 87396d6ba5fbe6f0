/*
 * Tests the movement list fragment, reached through the navigation controller from the signed-in
 * home. TYPE 1 lists the user's own requests and TYPE 3 lists subordinates' requests. The tests
 * cover filtering by a date range, submitting a request, cancelling one, approving one, and what a
 * user lacking the submit and approve resources gets. home is set by open() and reused by
 * navigate(), so a second navigate stays in the same session. Waits go through idleUntil, whose
 * condition is often already true, so it serves only to run the main looper.
 */
package com.dalveno.generic.ui.movement;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/** The movement list as the report menu (TYPE 1, my own) and the pending menu (TYPE 3, subordinates) open it (jobs 4.5-4.8). */
@RunWith(RobolectricTestRunner.class)
public class MovementListFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();
    /**
     * These dates are fixed in the seed and are not moved into the current year.
     */
    private static final String MINE = "Demo User: 2026-01-12 to 2026-01-13 (APPROVED)";
    private static final String PENDING = "Demo User: 2026-02-03 to 2026-02-03 (PENDING)";

    private Activity home;

    /** Signs in and opens the movement list from home with the menu's TYPE. */
    private View open(int type) throws Exception {
        return open(type, null);
    }

    /**
     * The backend starts with the given seed text; the one-argument open passes null.
     */
    private View open(int type, String seed) throws Exception {
        backend.start(seed);
        home = signIn();
        return navigate(type);
    }

    private View navigate(int type) throws InterruptedException {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        // TYPE is put in the navigation arguments, not in an intent.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_movement_list, args);
        idleUntil(() -> true);
        // shown(home) is the fragment now on screen; its view must exist by this point.
        return shown(home).requireView();
    }

    private static List<String> rows(View screen) {
        ListView list = screen.findViewById(R.id.movement_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is itself a TextView, so its text is the whole row.
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    /** Waits until the list shows the given rows. */
    private static void assertRows(View screen, String... expected) throws InterruptedException {
        // The wait's result is ignored, so a timeout ends in assertEquals, which shows both lists.
        idleUntil(() -> rows(screen).equals(List.of(expected)));
        assertEquals(List.of(expected), rows(screen));
    }

    private static void clickRow(View screen, int position) {
        ListView list = screen.findViewById(R.id.movement_list);
        list.performItemClick(null, position, position);
    }

    private static void confirm(Dialog dialog) throws InterruptedException {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    /**
     * month is zero-based as in DatePickerDialog, so (year, 1, 1) sets the first of February, as
     * the test below reads back.
     */
    private static void pickDate(View field, int year, int month, int day) throws InterruptedException {
        field.performClick();
        idleUntil(() -> true);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void listsMyMovementsFilteredByTheDateRange() throws Exception {
        View screen = open(1);
        assertRows(screen, MINE, PENDING);
        screen.findViewById(R.id.filter_button).performClick();
        idleUntil(() -> true);
        // The filter sheet is a DialogFragment in the fragment's child manager under the tag
        // movement_filter.
        View sheet = ((DialogFragment) shown(home).getChildFragmentManager().findFragmentByTag("movement_filter")).requireView();
        pickDate(sheet.findViewById(R.id.from_date_view), 2026, 1, 1);
        // Month 1 day 28 is the end of February, which keeps the February request and drops the
        // January one.
        pickDate(sheet.findViewById(R.id.to_date_view), 2026, 1, 28);
        assertEquals("2026-02-01", ((TextView) sheet.findViewById(R.id.from_date_view)).getText().toString());
        sheet.findViewById(R.id.apply_button).performClick();
        assertRows(screen, PENDING);
    }

    @Test
    public void submitsANewRequestForTheChosenDays() throws Exception {
        View screen = open(1);
        assertRows(screen, MINE, PENDING);
        screen.findViewById(R.id.submit_button).performClick();
        idleUntil(() -> true);
        Dialog form = ShadowDialog.getLatestDialog();
        // Month 2 is March, so the new request runs from March 9 to March 10.
        pickDate(form.findViewById(R.id.from_date_view), 2026, 2, 9);
        pickDate(form.findViewById(R.id.to_date_view), 2026, 2, 10);
        confirm(form);
        assertRows(screen, MINE, PENDING, "Demo User: 2026-03-09 to 2026-03-10 (PENDING)");
        assertEquals(home.getString(R.string.movement_submitted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelsMyPendingRequest() throws Exception {
        View screen = open(1);
        assertRows(screen, MINE, PENDING);
        // Row 1 is the user's pending request; tapping it opens a confirm dialog, and confirming
        // it cancels the request.
        clickRow(screen, 1);
        confirm(ShadowDialog.getLatestDialog());
        assertRows(screen, MINE, "Demo User: 2026-02-03 to 2026-02-03 (CANCELLED)");
    }

    @Test
    public void approvesASubordinatesRequest() throws Exception {
        // TYPE 3 shows only the subordinate's request, and no submit button.
        View screen = open(3);
        assertRows(screen, "Rahim Uddin: 2026-02-05 to 2026-02-06 (PENDING)");
        assertEquals(View.GONE, screen.findViewById(R.id.submit_button).getVisibility());
        clickRow(screen, 0);
        confirm(ShadowDialog.getLatestDialog());
        assertRows(screen, "Rahim Uddin: 2026-02-05 to 2026-02-06 (APPROVED)");
        assertEquals(home.getString(R.string.movement_approved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheirPermissionsNoRequestIsSubmittedOrApproved() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // asList() gives a live view of the JsonArray, so removeIf deletes the SUBMIT and APPROVE
        // resources from the seed itself.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .asList().removeIf(r -> r.toString().matches(".*MOVEMENT_REQUEST_(SUBMIT|APPROVE).*"));
        View screen = open(3, seed.toString());
        assertRows(screen, "Rahim Uddin: 2026-02-05 to 2026-02-06 (PENDING)");
        Dialog before = ShadowDialog.getLatestDialog();
        clickRow(screen, 0);
        idleUntil(() -> true);
        // A tap without the approve resource opens no dialog, so the latest dialog is still the
        // one from before.
        assertSame(before, ShadowDialog.getLatestDialog());
        // navigate reuses the same signed-in home; the user's own list hides submit without that
        // resource.
        assertEquals(View.GONE, navigate(1).findViewById(R.id.submit_button).getVisibility());
    }
}
