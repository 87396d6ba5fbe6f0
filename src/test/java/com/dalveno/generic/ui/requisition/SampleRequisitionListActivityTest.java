/*
 * Opens the site's requisition list through the add tests' open helper, so the screen gets site
 * 801. It checks the rows, the details dialog a tap opens, and approval through that dialog's
 * positive button. Each approval is then confirmed against the server with the shared stored
 * helper.
 */
package com.dalveno.generic.ui.requisition;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.requisition.SampleRequisitionAddActivityTest.open;
import static com.dalveno.generic.ui.requisition.SampleRequisitionAddActivityTest.stored;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendRule;

/**
 * The site's sample requisitions as its menu lists them (19.3): only that site's, a row's details,
 * and approving the pending one in the stand-in's store.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleRequisitionListActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    /**
     * True once the laid-out rows match the expected list exactly, order included.
     */
    private static boolean shows(Activity screen, String... expected) throws InterruptedException {
        return idleUntil(() -> rows(screen).equals(List.of(expected)));
    }

    /** Taps the row and waits for its details. */
    private static AlertDialog details(Activity screen, int position, String detail) throws InterruptedException {
        // Clicks the child at that position in the window's first RecyclerView; only laid-out rows
        // can be reached this way.
        list(screen.getWindow().getDecorView()).getChildAt(position).performClick();
        // String.valueOf turns a missing dialog text into "null", so the wait keeps polling
        // instead of throwing.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(detail)));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheSitesRequisitionsAndApprovesThePendingOne() throws Exception {
        Activity screen = open(SampleRequisitionListActivity.class);
        // Two rows, both belonging to site 801.
        assertTrue(shows(screen, "Requisition 1901 (2026-12-10) | Approved", "Requisition 1902 (2026-12-14) | Pending"));

        AlertDialog approved = details(screen, 0, "Mango Juice 250ml: 10");
        // The details of an already approved requisition hide the approve button.
        assertEquals(View.GONE, approved.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        approved.dismiss();

        // The pending requisition's details still show the button, and clicking it approves that
        // requisition.
        details(screen, 1, "Mango Juice 250ml: 4").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row switches to Approved without the screen being reopened.
        assertTrue(shows(screen, "Requisition 1901 (2026-12-10) | Approved", "Requisition 1902 (2026-12-14) | Approved"));
        // The server agrees: site 801's second requisition is now approved.
        assertEquals("APPROVED", stored(backend, 801).get(1).getApprovalStatus());
        // Site 802's pending requisition is untouched, so approving acted only on the tapped one.
        assertEquals("PENDING", stored(backend, 802).get(0).getApprovalStatus());
    }
}
