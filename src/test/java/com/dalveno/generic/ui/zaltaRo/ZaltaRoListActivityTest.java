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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ProgramStartTest;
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

    /** Home's more menu, once it lists its entries. */
    private static String more(Activity home) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_more);
        assertTrue(idleUntil(() -> !ReportMenuTest.menuRows(home).isEmpty()));
        return ReportMenuTest.text(ReportMenuTest.menuRows(home));
    }

    /** More -> Tour plan, with that day of December 2026 picked. */
    private static Activity tourPlan(Activity home, int day) throws InterruptedException {
        more(home);
        ReportMenuTest.row(ReportMenuTest.menuRows(home), "Tour plan").performClick();
        Activity screen = follow(home);
        ZaltaRoManageActivityTest.pickDate(screen, 2026, 11, day);
        return screen;
    }

    private static String status(Activity screen) {
        return ((TextView) ZaltaRoManageActivityTest.child(screen, 4)).getText().toString();
    }

    /**
     * The seed's second sign-in, demo's supervisor, holds the other choice of work-schedule rights: the pending
     * menu lists "Tour plans to approve" (demo's pending plans) in place of the team schedules, and the more menu
     * "My work schedules", also after demo signed out on the device. Its decisions show with each of demo's days.
     */
    @Test
    public void theManagerApprovesTheTeamsTourPlansFromThePendingMenu() throws Exception {
        backend.start(null);
        Activity demo = signIn(); // adds a plan of 29 Dec, then signs out
        Activity plan = tourPlan(demo, 29);
        ZaltaRoManageActivityTest.saveMarket(plan, "Dhanmondi");
        assertTrue(idleUntil(() -> "Status: PENDING".equals(status(plan))));
        ProgramStartTest.logout(demo);

        Activity home = signIn("manager", "manager123");
        assertTrue(more(home).contains(" | My work schedules"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_pending);
        Activity pending = follow(home);
        assertFalse(ReportMenuTest.text(ReportMenuTest.rows(pending)).contains("Team schedules"));
        ReportMenuTest.row(ReportMenuTest.rows(pending), "Tour plans to approve").performClick();
        Activity screen = follow(pending);
        assertTrue(idleUntil(() -> rows(screen).equals(List.of("Demo User · 2026-12-28 · Dhanmondi | ", "Demo User · 2026-12-29 · Dhanmondi | "))));
        decide(screen, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(idleUntil(() -> rows(screen).equals(List.of("Demo User · 2026-12-29 · Dhanmondi | "))));
        decide(screen, 0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(idleUntil(() -> rows(screen).isEmpty()));
        ProgramStartTest.logout(home);

        // demo again, with its own rights alone: the tour plan entry, and each day's plan with its own decision
        demo = signIn();
        assertFalse(more(demo).contains("My work schedules"));
        Activity rejected = tourPlan(demo, 29);
        assertTrue(idleUntil(() -> "Status: REJECTED".equals(status(rejected))));
        Activity approved = tourPlan(demo, 28);
        assertTrue(idleUntil(() -> "Status: APPROVED".equals(status(approved))));
    }
}
