/*
 * Checks the requisition list screen in its report and pending modes, and the new-requisition item
 * in its menu. The checks run against a seed whose three requisitions get their creation dates
 * rewritten before the server starts. The report screen is built through an ActivityController, so
 * the test can pause and stop it while the form is open, then restart and resume it as a return
 * would. The pending screen is started from home with the REQUISITION_HISTORY_FROM_PENDING extra,
 * and both screens are read through the shared rows helper.
 */
package com.dalveno.generic.ui.requisition;

import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.requisition.SampleRequisitionAddActivityTest.addProduct;
import static com.dalveno.generic.ui.requisition.SampleRequisitionAddActivityTest.button;
import static com.dalveno.generic.ui.requisition.SampleRequisitionAddActivityTest.note;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendRule;

/**
 * The sample requisitions as the report menu and the pending menu open them (19.1): this month's,
 * those waiting for approval, and a new one made from the screen's menu listed on coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class RequisitionOptionActivityTest {
    /**
     * later() leaves the server stopped so the seed can be edited before backend.start.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /**
     * LocalDate.toString gives the year-month-day form that the rows print, so it can be spliced
     * into expected row text.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * True once the laid-out rows equal the expected list exactly, in the same order; false if
     * idleUntil gives up first.
     */
    private static boolean shows(Activity screen, String... expected) throws InterruptedException {
        return idleUntil(() -> rows(screen).equals(List.of(expected)));
    }

    @Test
    public void theReportMenuListsThisMonthsThePendingMenuThoseWaitingAndANewOneIsListed() throws Exception {
        JsonObject seed = WorkersTest.seed(); // 1901 (approved) and 1902 made today, 1903 in 2020
        JsonArray requisitions = seed.getAsJsonObject("data").getAsJsonArray("sampleRequisition");
        // Indexes 0 and 1 are the two requisitions the comment above says were made today. Index 2
        // gets a fixed date in an earlier year, and all three get a 10:00 time with no offset.
        for (int i = 0; i < 3; i++) {
            requisitions.get(i).getAsJsonObject().addProperty("createdAt", (i < 2 ? TODAY : "2020-01-05") + "T10:00:00");
        }
        backend.start(seed.toString());
        Activity home = signIn();
        // setup runs create, start and resume, so the screen loads its list right away.
        ActivityController<RequisitionOptionActivity> report = Robolectric.buildActivity(RequisitionOptionActivity.class,
                new Intent(home, RequisitionOptionActivity.class)).setup();
        Activity screen = report.get();
        assertEquals("Sample Requisition", screen.getTitle().toString());
        // The report mode lists this month's requisitions whatever their status, both of today's,
        // and leaves out the old one. The first argument prints the actual rows if the wait fails.
        assertTrue(rows(screen).toString(), shows(screen, "Requisition 1901 (" + TODAY + ") | Approved",
                "Requisition 1902 (" + TODAY + ") | Pending"));

        // The pending flag switches to those waiting for approval: 1902 and 1903 across months,
        // without the approved 1901.
        home.startActivity(new Intent(home, RequisitionOptionActivity.class).putExtra("REQUISITION_HISTORY_FROM_PENDING", true));
        Activity pending = follow(home);
        assertTrue(rows(pending).toString(), shows(pending, "Requisition 1902 (" + TODAY + ") | Pending",
                "Requisition 1903 (2020-01-05) | Pending"));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_new_sample_requisition));
        // Pausing and stopping the report screen puts the form in front, as real navigation from
        // its menu would.
        report.pause().stop();
        // follow is called on screen because the menu click started the form from there.
        Activity form = follow(screen);
        addProduct(form, "3");
        note(form).setText("For the depot");
        button(form, 2).performClick(); // Submit
        assertTrue(idleUntil(form::isFinishing));
        // Restarting and resuming brings the report screen back, and its list must then include
        // the new requisition.
        report.restart().resume();
        // The two requisitions from this month plus the one just submitted make 3.
        assertTrue(rows(screen).toString(), idleUntil(() -> rows(screen).size() == 3));
        // The new requisition's id is not known in advance, so only the end of its row is checked:
        // dated today and pending.
        assertTrue(rows(screen).get(2), rows(screen).get(2).endsWith("(" + TODAY + ") | Pending"));
    }
}
