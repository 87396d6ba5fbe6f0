package com.dalveno.generic.ui.dashboardV3;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.attendance.AttendanceAddFragmentTest.shiftRows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.BackendRule;

/** Home shows today's shifts with the action my attendance of today leaves open (job 4.2). */
@RunWith(RobolectricTestRunner.class)
public class DashboardShiftsTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void checkedInShiftOffersCheckOut() throws Exception {
        JsonObject seed = WorkersTest.seed();
        LocalDate today = LocalDate.now();
        // Mine today in the morning shift; someone else's today and mine yesterday in the evening shift.
        seed.getAsJsonObject("data").add("attendance", JsonParser.parseString("["
                + "{\"id\": 901, \"attendanceType\": \"IN\", \"shiftId\": 801, \"createdAt\": \"" + today + "T09:05:00\", \"createdBy\": 1},"
                + "{\"id\": 902, \"attendanceType\": \"IN\", \"shiftId\": 802, \"createdAt\": \"" + today + "T14:00:00\", \"createdBy\": 2},"
                + "{\"id\": 903, \"attendanceType\": \"IN\", \"shiftId\": 802, \"createdAt\": \"" + today.minusDays(1) + "T14:00:00\", \"createdBy\": 1}]"));
        backend.start(seed.toString());
        Activity home = signIn();
        assertTrue(idleUntil(() -> shiftRows(home).equals("Morning shift: Check out; Evening shift: Check in; ")));
        // Today's check-in came with the sync, so home does not ask for attendance.
        String dialog = dialogText();
        assertFalse(dialog != null && dialog.contains(home.getString(R.string.attendance_submit_request)));
    }
}
