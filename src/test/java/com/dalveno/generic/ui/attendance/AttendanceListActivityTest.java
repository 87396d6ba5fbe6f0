/*
 * Robolectric tests of the team attendance list opened from home. Each member's row shows in and
 * out times, a status and a tracking button, and a summary counts the team. The tracking button
 * opens TrackingMapActivity, whose loaded points are read by reflection. openList() adds today's
 * attendance and leave records to the seed, starts the backend and waits for the two-member list.
 * The upload test instead stores location points on the device, runs LocationUploadWorker, signs
 * out and signs in as the manager account to see them on the map.
 */
package com.dalveno.generic.ui.attendance;

import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.ui.ProgramStartTest;
import com.dalveno.generic.ui.tracking.TrackingMapActivity;
import com.dalveno.generic.workmanager.LocationUploadWorker;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dao.LocationPointRepository;
import stubs.backend.BackendRule;

/** Home -> team attendance list (the team's attendance and leaves of today) -> a member's tracking map (job 4.3). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceListActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** A private field of the object, as a test reads what a map screen holds. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        // setAccessible allows reading the private field.
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The points the map screen shows. */
    private static List<?> points(Activity map) {
        try {
            // The map keeps its points in a field named points; the cast to List is unchecked.
            return (List<?>) field(map, "points");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the stand-in with the seed plus these records of today ("TODAY" in them is today's
     * date), signs in and opens the list of the team, Rahim and Karim.
     */
    private ListView openList(String attendance, String leave) throws Exception {
        JsonObject seed = WorkersTest.seed(), data = seed.getAsJsonObject("data");
        // TODAY becomes the ISO date, so the records land on whatever day the test runs.
        String today = java.time.LocalDate.now().toString();
        // JsonObject.add replaces the seed's attendance array, while the leave is appended to the
        // existing userLeave array.
        data.add("attendance", JsonParser.parseString(attendance.replace("TODAY", today)));
        if (leave != null) data.getAsJsonArray("userLeave").add(JsonParser.parseString(leave.replace("TODAY", today)));
        backend.start(seed.toString());
        Activity home = ProgramStartTest.signIn();
        home.findViewById(R.id.attendance_list_button).performClick();
        Activity list = follow(home);
        assertTrue(list instanceof AttendanceListActivity);
        ListView users = list.findViewById(R.id.lv_attendance_user);
        // The adapter stays null until the list loads; two rows make up the team.
        assertTrue(idleUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2));
        return users;
    }

    private static View row(ListView users, int position) {
        // getView with no convertView builds a fresh row, so bindings are read without the row
        // being on screen.
        return users.getAdapter().getView(position, null, users);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTeamAndOpensAMembersTrackingMap() throws Exception {
        // User 2 has a morning and an evening entry; user 3 has an approved leave covering today.
        ListView users = openList("[{\"id\": 5001, \"createdBy\": {\"id\": 2}, \"createdAt\": \"TODAYT09:05:00\"},"
                + " {\"id\": 5002, \"createdBy\": {\"id\": 2}, \"createdAt\": \"TODAYT17:40:00\"}]",
                "{\"id\": 5003, \"user\": {\"id\": 3}, \"fromDate\": \"TODAY\", \"toDate\": \"TODAY\", \"status\": \"APPROVED\"}");
        Activity list = (Activity) users.getContext();
        // Expected summary: team size 2, then presence counts 1, 0 and 1.
        String summary = list.getString(R.string.attendance_list_team_size, 2L) + "\n" + list.getString(R.string.attendance_list_presence, 1L, 0L, 1L);
        TextView summaryView = list.findViewById(R.id.tv_summary);
        // The failure message is the text read before the wait starts.
        assertTrue(summaryView.getText().toString(), idleUntil(() -> summary.contentEquals(summaryView.getText())));
        assertEquals(list.getString(R.string.team_leave_title), text(row(users, 1), R.id.tv_status));
        View rahim = row(users, 0);
        assertEquals("Rahim Uddin", text(rahim, R.id.tv_name));
        // The earlier entry gives the in time and the later one the out time, in 12-hour form.
        assertEquals("09:05 AM", text(rahim, R.id.tv_in_time));
        assertEquals("05:40 PM", text(rahim, R.id.tv_out_time));
        assertEquals(list.getString(R.string.team_present_title), text(rahim, R.id.tv_status));

        rahim.findViewById(R.id.iv_track_user).performClick();
        Activity map = follow(list);
        assertTrue(map instanceof TrackingMapActivity);
        // The title joins the name with the user code in brackets.
        assertEquals("Rahim Uddin (U-002)", ((TextView) map.findViewById(R.id.tv_user)).getText().toString());
        // Waits for three points, then checks the last one's longitude.
        assertTrue(idleUntil(() -> points(map).size() == 3));
        assertEquals(90.3850, ((TrackingLocationDTO) points(map).get(2)).getLongitude(), 1e-9);
    }

    /** The points a member's app uploads show on the supervisor's map of the member: demo uploads two, then signs out, and manager opens demo's map. */
    @Test
    public void aMembersUploadedPointsShowOnTheSupervisorsMap() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // Only user 1, the account signed in here, has an entry today, so that user is listed for
        // the manager.
        seed.getAsJsonObject("data").add("attendance", JsonParser.parseString("[{\"id\": 5001, \"attendanceType\": \"IN\", \"createdBy\": {\"id\": 1}, \"createdAt\": \""
                + java.time.LocalDate.now() + "T09:05:00\"}]"));
        backend.start(seed.toString());
        Activity home = ProgramStartTest.signIn();
        LocationPointRepository points = new LocationPointRepository(home);
        List<Long> old = new java.util.ArrayList<>(); // the store outlives a test
        for (LocationPointDTO.PointDTO p : points.getAll()) old.add(p.getId());
        // The collected ids are removed in one call, so the count checked below starts from the
        // two points inserted here.
        points.deleteByIds(old);
        for (int i = 0; i < 2; i++) { // as the location service stores them
            LocationPointDTO.PointDTO p = new LocationPointDTO.PointDTO();
            // Latitudes 23.75 and 23.76 at 10:00 and 10:01 today; the map's second point must
            // carry 23.76.
            p.setLatitude(23.75 + i / 100.0);
            p.setLongitude(90.37);
            // The time is the date, a space and the clock time, not ISO's T form.
            p.setLocationTime(java.time.LocalDate.now() + " 10:0" + i + ":00");
            points.insert(p);
        }
        // The worker sends the stored points, and they are then gone from the device, as the next
        // line's count of zero shows.
        WorkersTest.runWorker(LocationUploadWorker.class);
        assertEquals(0, points.getCount()); // uploaded
        ProgramStartTest.logout(home);

        // The manager account's list holds one member, the user who uploaded.
        home = ProgramStartTest.signIn("manager", "manager123");
        home.findViewById(R.id.attendance_list_button).performClick();
        Activity list = follow(home);
        ListView users = list.findViewById(R.id.lv_attendance_user);
        assertTrue(idleUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1));
        View demo = row(users, 0);
        assertEquals("Demo User", text(demo, R.id.tv_name));
        demo.findViewById(R.id.iv_track_user).performClick();
        Activity map = follow(list);
        assertTrue(idleUntil(() -> points(map).size() == 2));
        assertEquals(23.76, ((TrackingLocationDTO) points(map).get(1)).getLatitude(), 1e-9);
    }

    /** One entry only leaves the out time blank; absence hides tracking; the filter always starts from all. */
    @Test
    public void statusTrackingAndFilterRules() throws Exception {
        // Only user 3 has an entry, a single one, so user 3 is present without an out time and
        // user 2 is absent.
        ListView users = openList("[{\"id\": 5001, \"createdBy\": {\"id\": 3}, \"createdAt\": \"TODAYT09:20:00\"}]", null);
        Activity list = (Activity) users.getContext();
        View rahim = row(users, 0), karim = row(users, 1);
        // A single entry leaves the out time as the placeholder string.
        assertEquals(list.getString(R.string.dummy_string), text(karim, R.id.tv_out_time));
        assertEquals(View.VISIBLE, karim.findViewById(R.id.iv_track_user).getVisibility());
        assertEquals(list.getString(R.string.team_absent_title), text(rahim, R.id.tv_status));
        assertEquals(View.GONE, rahim.findViewById(R.id.iv_track_user).getVisibility());

        EditText search = list.findViewById(R.id.et_search);
        // Lower-case "rahim" matches the name, so the search ignores case.
        search.setText("rahim");
        assertTrue(idleUntil(() -> users.getAdapter().getCount() == 1));
        assertEquals("Rahim Uddin", text(row(users, 0), R.id.tv_name));
        // "u-003" matches the member's user code rather than the name.
        search.setText("u-003");
        assertTrue(idleUntil(() -> users.getAdapter().getCount() == 1));
        assertEquals("Karim Ali", text(row(users, 0), R.id.tv_name));
        // Clearing the search brings back both rows.
        search.setText("");
        assertTrue(idleUntil(() -> users.getAdapter().getCount() == 2));
    }
}
