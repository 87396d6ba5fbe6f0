/*
 * Checks the attendance prompt that home raises after sign-in for a user whose role subscribes to
 * SUBMIT_ATTENDANCE. When an approved movement covers today, confirming the prompt brings the
 * movement warning instead, stores movement data that starts with "true," and shows the warning in
 * the last-movement view. With no movement, confirming opens the attendance form, and going back
 * from it must leave the dashboard in place. A third test runs the on-move task directly. Each
 * test builds its seed first, then starts the backend, then signs in.
 */
package com.dalveno.generic.ui.dashboardV3;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.core.AppPrefs;
import app.movement2.IsOnMoveTask;
import stubs.backend.BackendRule;

/** Home asks for today's attendance; a user on an approved move today is warned instead (job 4.9). */
@RunWith(RobolectricTestRunner.class)
public class OnMoveGateTest {
    /**
     * Built with later(), so each test starts the stub backend itself after editing the seed. A
     * test that needs no changes starts it with null.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void attendanceIsHeldWhileOnTheMove() throws Exception {
        JsonObject seed = WorkersTest.seed();
        JsonObject user = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject();
        // Adds a subscribed SUBMIT_ATTENDANCE resource to the first module of the first user's
        // role, so the seeded user carries the attendance permission before the backend starts.
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"SUBMIT_ATTENDANCE\", \"isSubscribed\": true}"));
        String today = LocalDate.now().toString();
        // An approved movement for user 1 whose fromDate and toDate are both today, so today falls
        // inside its range on whatever day the test runs.
        seed.getAsJsonObject("data").getAsJsonArray("movement").add(JsonParser.parseString("{\"id\": 804, \"userId\": 1, "
                + "\"userName\": \"Demo User\", \"fromDate\": \"" + today + "\", \"toDate\": \"" + today + "\", \"approvalStatus\": \"APPROVED\"}"));
        backend.start(seed.toString());
        Activity home = signIn();
        String ask = home.getString(R.string.attendance_submit_request);
        // dialogText can be null before any dialog shows, so it is checked for null before
        // contains is called on each poll.
        assertTrue(idleUntil(() -> dialogText() != null && dialogText().contains(ask)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String warning = home.getString(R.string.movement_warning_message);
        assertTrue(idleUntil(() -> dialogText() != null && dialogText().contains(warning)));
        // Only the leading "true," flag of the stored movement data is checked, not what follows
        // the comma.
        assertTrue(AppPrefs.getMovementData(home).startsWith("true,"));
        View lastMovement = home.findViewById(R.id.last_movement_view);
        // contentEquals compares the warning with the CharSequence that getText returns, so the
        // text must match exactly, not only by reference.
        assertTrue(idleUntil(() -> lastMovement.getVisibility() == View.VISIBLE
                && warning.contentEquals(((TextView) home.findViewById(R.id.last_movement_text)).getText())));
    }

    /** Confirming the attendance prompt off the move opens the attendance form once; back from it shows the dashboard, which stays. */
    @Test
    public void backFromTheAttendanceFormStaysOnTheDashboard() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // The same attendance resource as the first test, but with no movement, so confirming the
        // prompt leads to the form instead of the warning.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole").getAsJsonArray("moduleList")
                .get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"SUBMIT_ATTENDANCE\", \"isSubscribed\": true}"));
        backend.start(seed.toString());
        Activity home = signIn();
        String ask = home.getString(R.string.attendance_submit_request);
        assertTrue(idleUntil(() -> dialogText() != null && dialogText().contains(ask)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no movement today, the positive button navigates to the attendance-add destination.
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_attendance_add));

        home.onBackPressed();
        // First waits for the dashboard fragment to be shown again, then idles once more, so any
        // navigation the dashboard starts on its return has run before the destination is read.
        idleUntil(() -> shown(home) instanceof DashboardV3Fragment);
        idleUntil(() -> true);
        // The failure message names what this guards against: the dashboard reopening the form
        // when it comes back.
        assertEquals("the attendance form opened again", R.id.dest_dashboard_v3, destination(home));
        assertTrue(shown(home) instanceof DashboardV3Fragment);
    }

    @Test
    public void noMoveTodayLetsAttendanceThrough() throws Exception {
        backend.start(null);
        Activity home = signIn();
        // Runs the task straight against a backend started with no seed changes, passing the rule
        // as its second argument. The test then expects Boolean.FALSE as the rule's next value.
        new IsOnMoveTask(home, backend).execute();
        assertEquals(Boolean.FALSE, backend.next());
    }
}
