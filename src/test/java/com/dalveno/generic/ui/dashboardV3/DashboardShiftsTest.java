package com.dalveno.generic.ui.dashboardV3;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.attendance.AttendanceAddFragmentTest.shiftRows;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.core.LocationCache;

import stubs.backend.BackendRule;

/** Home shows today's shifts with the action my attendance of today leaves open (job 4.2). */
@RunWith(RobolectricTestRunner.class)
public class DashboardShiftsTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void checkedInShiftOffersCheckOutWhichClosesIt() throws Exception {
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

        // Checking out takes no photo here (only check-in needs one) and leaves the shift with no action.
        LocationCache.setLastLatLng(new LatLng(23.7461, 90.3742));
        ((ViewGroup) home.findViewById(R.id.shift_container)).getChildAt(0).findViewById(R.id.action_button).performClick();
        idleUntil(() -> true);
        View screen = shown(home).requireView();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_out)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_camera).getVisibility());
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(() -> shiftRows(home).equals("Morning shift: ; Evening shift: Check in; ")));
        LocationCache.setLastLatLng(null);
    }
}
