package com.dalveno.generic.ui.zaltaRo;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.list;
import static com.dalveno.generic.ui.taDa.TaDaListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.report.ReportMenuTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.backend.BackendRule;

/** Home -> the pending menu's tour plan: the subordinates' pending plans approved and rejected (job 5.7). */
@RunWith(RobolectricTestRunner.class)
public class ZaltaRoListActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    private static void decide(Activity screen, int position, int button) throws InterruptedException {
        list(screen.getWindow().getDecorView()).getChildAt(position).performClick();
        idleUntil(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void approvesOnePlanAndRejectsTheOther() throws Exception {
        backend.start(ZaltaRoManageActivityTest.seed());
        Activity home = signIn();
        home.startActivity(new Intent(home, ZaltaRoListActivity.class));
        Activity screen = follow(home);
        assertTrue(idleUntil(() -> rows(screen).equals(List.of(
                "Rahim Uddin · 2026-12-21 · Dhanmondi | ", "Karim Ali · 2026-12-22 · Dhaka | "))));

        // Each decision leaves the plan off the pending list, whichever it was.
        decide(screen, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(idleUntil(() -> rows(screen).equals(List.of("Karim Ali · 2026-12-22 · Dhaka | "))));
        decide(screen, 0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(idleUntil(() -> rows(screen).isEmpty()));
        StringBuilder shown = new StringBuilder();
        collect(screen.getWindow().getDecorView(), shown);
        assertTrue(shown.toString().contains("No data found"));
    }

    /**
     * The seed's second sign-in, demo's supervisor, holds the other choice of work-schedule rights: the pending
     * menu lists "Tour plans to approve" (demo's pending plan) in place of the team schedules, and the more menu
     * "My work schedules".
     */
    @Test
    public void theManagerApprovesTheTeamsTourPlansFromThePendingMenu() throws Exception {
        backend.start(null);
        Activity home = signIn("manager", "manager123");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_more);
        assertTrue(idleUntil(() -> ReportMenuTest.text(ReportMenuTest.menuRows(home)).contains(" | My work schedules")));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_pending);
        Activity pending = follow(home);
        assertFalse(ReportMenuTest.text(ReportMenuTest.rows(pending)).contains("Team schedules"));
        ReportMenuTest.row(ReportMenuTest.rows(pending), "Tour plans to approve").performClick();
        Activity screen = follow(pending);
        assertTrue(idleUntil(() -> rows(screen).equals(List.of("Demo User · 2026-12-28 · Dhanmondi | "))));
    }
}
