/*
 * Robolectric tests of the engagement route map. Each test starts the stub backend itself and then
 * signs in. open builds an engagement for user 2 whose check-in and check-out span the last hour,
 * and starts the map with that engagement as an extra. The success test polls the activity's
 * private "trackingLocations" field by reflection until it is set. The failure test stops the
 * server after sign-in, so only the map's own fetch fails.
 */
package com.dalveno.generic.ui.engagement;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.attendance.AttendanceListActivityTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.ProgramStartTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.visit2.DateUtils;
import stubs.backend.BackendRule;

/** An engagement's route: its host starts the map with the engagement; the user's points of that window arrive (job 4.12). */
@RunWith(RobolectricTestRunner.class)
public class EngagementMapActivityTest {
    /**
     * later() leaves the backend unstarted, so each test calls backend.start with its own seed, or
     * with null.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The seed, plus a point of the same user on another day and one of another user. */
    private static String seed() throws Exception {
        // The path is resolved against the test's working directory, so the tests must run from
        // the project root.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/seed.json"))).getAsJsonObject();
        JsonArray points = seed.getAsJsonObject("data").getAsJsonArray("location");
        // Point 8 belongs to the same user but is dated outside the one-hour window. Point 9
        // belongs to user 3. The test expects neither among the three points it counts.
        points.add(JsonParser.parseString("{\"id\": 8, \"userId\": 2, \"latitude\": 22.3, \"longitude\": 91.8, \"date\": \"2020-01-05\"}"));
        points.add(JsonParser.parseString("{\"id\": 9, \"userId\": 3, \"latitude\": 22.3, \"longitude\": 91.8}"));
        return seed.toString();
    }

    private static Activity open(Activity home) {
        UserDTO user = new UserDTO();
        user.setId(2L);
        EngagementDTO engagement = new EngagementDTO();
        engagement.setUser(user);
        Calendar checkIn = Calendar.getInstance();
        // Check-in is one hour before now and check-out is now. These two times bound the window
        // whose points the map requests.
        checkIn.add(Calendar.HOUR_OF_DAY, -1);
        engagement.setCheckInTime(DateUtils.formatDateTime(checkIn));
        engagement.setCheckOutTime(DateUtils.formatDateTime(Calendar.getInstance()));
        Intent intent = new Intent(home, EngagementMapActivity.class).putExtra("ENGAGEMENT", engagement);
        return ProgramStartTest.show(Robolectric.buildActivity(EngagementMapActivity.class, intent).setup().get());
    }

    @Test
    public void fetchesTheUsersPointsOfTheEngagementWindow() throws Exception {
        backend.start(seed());
        Activity map = open(ProgramStartTest.signIn());
        // The lambda cannot throw the checked reflection exception, so it is rethrown as an
        // AssertionError. idleUntil stops waiting once the field is non-null.
        assertTrue(idleUntil(() -> {
            try {
                return field(map, "trackingLocations") != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }));
        List<?> points = (List<?>) field(map, "trackingLocations");
        assertEquals(3, points.size());
        // Only the second fetched point is checked for its event. Its order therefore matters.
        assertEquals("PRIMARY_ORDER", ((TrackingLocationDTO) points.get(1)).getEvent());
    }

    @Test
    public void aFailedFetchShowsTheError() throws Exception {
        backend.start(null);
        Activity home = ProgramStartTest.signIn();
        // Sign-in has already succeeded, so stopping the server here makes the map's fetch the
        // call that fails.
        backend.server.stop();
        open(home);
        assertTrue(idleUntil(() -> ProgramStartTest.dialogText() != null));
        // The collected dialog text starts with a separator, then the error title, then the
        // connection failure message.
        assertTrue(ProgramStartTest.dialogText().startsWith(" | " + home.getString(R.string.dialog_title_error) + " | Failed to connect"));
    }
}
