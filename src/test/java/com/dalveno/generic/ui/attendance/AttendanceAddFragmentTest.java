/*
 * Robolectric tests of giving attendance: a shift row's action on home or home's attendance prompt
 * opens the form. Submitting checks photo, location and distance before anything is sent.
 * LocationCache holds a static last position that tests set as the device's and clear after each
 * test. stored() reads the backend's attendance list over HTTP, so a test can confirm whether an
 * entry arrived.
 */
package com.dalveno.generic.ui.attendance;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.gazi.R;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.core.AppPrefs;
import app.core.LocationCache;
import app.core.PhotoManagerTest;
import stubs.backend.BackendRule;

/** Home's shift rows and the attendance prompt -> give attendance (jobs 4.1, 4.2). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceAddFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @After
    public void stop() {
        // The cached position is static, so without this the next test would start with one
        // already set.
        LocationCache.setLastLatLng(null);
    }

    /** Each shift row of home as "name: action", the action empty when hidden. */
    public static String shiftRows(Activity home) {
        ViewGroup rows = home.findViewById(R.id.shift_container);
        StringBuilder out = new StringBuilder();
        if (rows == null) return ""; // home not shown (yet): the attendance screen is still open
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row holds a title and an action button; a hidden button prints as empty, so
            // "name: ; " means no action.
            TextView action = rows.getChildAt(i).findViewById(R.id.action_button);
            out.append(((TextView) rows.getChildAt(i).findViewById(R.id.title_view)).getText()).append(": ")
                    .append(action.getVisibility() == View.VISIBLE ? action.getText() : "").append("; ");
        }
        return out.toString();
    }

    /** The attendance entries the stand-in holds. */
    private String stored() throws Exception {
        // The list is read from the backend's base URL directly, not through the app, so it shows
        // what the backend received.
        try (InputStream in = new URL(backend.server.baseUrl() + "hrws/api/attendance/list").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void checksInForAShiftWithAPhotoThenOffersCheckOut() throws Exception {
        backend.start(null);
        Activity home = signIn();
        // Both shifts start by offering check-in.
        assertTrue(idleUntil(() -> shiftRows(home).equals("Morning shift: Check in; Evening shift: Check in; ")));
        // Set before the form opens; these coordinates come back in the stored entry.
        LocationCache.setLastLatLng(new LatLng(23.7461, 90.3742));
        ((ViewGroup) home.findViewById(R.id.shift_container)).getChildAt(1).findViewById(R.id.action_button).performClick();
        // An always-true condition makes this a single idle pass before the destination is read.
        idleUntil(() -> true);
        assertEquals(R.id.dest_attendance_add, destination(home));
        View screen = shown(home).requireView();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_in)).isChecked());
        // Tapping the second row preselects check-in and the second shift, position 1.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.sp_shift)).getSelectedItemPosition());

        // A check-in needs a photo here (IMAGE_REQUIRED_FOR_ATTENDANCE_IN).
        screen.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        assertEquals(home.getString(R.string.attendance_photo_required), ShadowToast.getTextOfLatestToast());
        // The photo-required toast shows and nothing was sent.
        assertFalse(stored().contains("attendanceType"));

        screen.findViewById(R.id.btn_camera).performClick();
        // The camera click only starts capture; the test writes a 400 × 300 photo, saves its path
        // in AppPrefs and delivers a successful result to the fragment itself.
        AppPrefs.setImagePath(home, PhotoManagerTest.photo(new File(home.getCacheDir(), "me.jpg"), 400, 300).getPath());
        shown(home).onActivityResult(901, Activity.RESULT_OK, null);
        ((EditText) screen.findViewById(R.id.et_remarks)).setText("At the depot");
        screen.findViewById(R.id.btn_submit).performClick();
        // A successful submit returns to the dashboard.
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_dashboard_v3));
        String saved = stored();
        // The stored JSON keeps this field order: type IN, shift id 802, the cached coordinates
        // and the remarks, then a file id whose value is not checked.
        assertTrue(saved, saved.contains("\"attendanceType\":\"IN\",\"shiftId\":802,\"latitude\":23.7461,\"longitude\":90.3742,"
                + "\"remarks\":\"At the depot\",\"fileId\":"));
        // The checked-in shift now offers check-out while the other still offers check-in.
        assertTrue(idleUntil(() -> shiftRows(home).equals("Morning shift: Check in; Evening shift: Check out; ")));
    }

    /** The prompt at home opens the form; without a location nothing is sent. */
    @Test
    public void promptOpensTheFormWhichNeedsALocation() throws Exception {
        backend.start(null);
        Activity home = signIn();
        // The prompt's message is the third " | " part of dialogText; while no dialog shows,
        // dialogText is null and the comparison stays false.
        assertTrue(idleUntil(() -> home.getString(R.string.attendance_submit_request).equals(
                dialogText() == null ? null : dialogText().split(" \\| ")[2])));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // first the stand-in is asked whether I am on the move today (I am not)
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_attendance_add));
        View screen = shown(home).requireView();
        // No position was cached in this test, so the label shows the not-found text.
        assertEquals(home.getString(R.string.attendance_location_not_found),
                ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());
        screen.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        // The same text comes as a toast, the form stays open and nothing is sent.
        assertEquals(home.getString(R.string.attendance_location_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.dest_attendance_add, destination(home));
        assertFalse(stored().contains("attendanceType"));
    }

    /** With a maximum distance set, a check-in farther from my attendance location is refused. */
    @Test
    public void tooFarFromTheAttendanceLocationNothingIsSent() throws Exception {
        // The user gets attendance coordinates and the organization a distance limit of 100, in
        // the unit of the 1108 below.
        JsonObject seed = WorkersTest.seed();
        JsonObject user = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject();
        user.addProperty("attendanceLat", 23.7461);
        user.addProperty("attendanceLon", 90.3742);
        seed.getAsJsonObject("data").getAsJsonArray("organizationSettings").get(0).getAsJsonObject()
                .getAsJsonArray("modularSettings").add(JsonParser.parseString(
                        "{\"settingsName\": \"MAXIMUM_DISTANCE_FROM_SUBJECT_FOR_ATTENDANCE\", \"settingsValue\": \"100\"}"));
        backend.start(seed.toString());
        Activity home = signIn();
        // A hundredth of a degree of latitude north, about 1.1 km, which the expected message
        // gives as 1108.
        LocationCache.setLastLatLng(new LatLng(23.7561, 90.3742)); // about 1.1 km north
        // Waits for both shift rows before tapping the first.
        assertTrue(idleUntil(() -> ((ViewGroup) home.findViewById(R.id.shift_container)).getChildCount() == 2));
        ((ViewGroup) home.findViewById(R.id.shift_container)).getChildAt(0).findViewById(R.id.action_button).performClick();
        idleUntil(() -> true);
        shown(home).requireView().findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        // The message is formatted with the measured distance and the limit; nothing reaches the
        // backend.
        assertEquals(home.getString(R.string.attendance_too_far, 1108, 100), ShadowToast.getTextOfLatestToast());
        assertFalse(stored().contains("attendanceType"));
    }
}
