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
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.ui.ProgramStartTest;
import com.dalveno.generic.ui.tracking.TrackingMapActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** Home -> team attendance list -> a member's tracking map (job 4.3). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceListActivityTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** A private field of the object, as a test reads what a map screen holds. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static ListView openList() throws InterruptedException {
        Activity home = ProgramStartTest.signIn();
        home.findViewById(R.id.attendance_list_button).performClick();
        Activity list = follow(home);
        assertTrue(list instanceof AttendanceListActivity);
        ListView users = list.findViewById(R.id.lv_attendance_user);
        assertTrue(idleUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() == 3));
        return users;
    }

    private static View row(ListView users, int position) {
        return users.getAdapter().getView(position, null, users);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTeamAndOpensAMembersTrackingMap() throws Exception {
        ListView users = openList();
        Activity list = (Activity) users.getContext();
        assertTrue(((TextView) list.findViewById(R.id.tv_summary)).getText().toString()
                .contains(list.getString(R.string.attendance_list_presence, 3L, 1L, 1L)));
        View rahim = row(users, 0);
        assertEquals("Rahim Uddin", text(rahim, R.id.tv_name));
        assertEquals("09:05 AM", text(rahim, R.id.tv_in_time));
        assertEquals("05:40 PM", text(rahim, R.id.tv_out_time));
        assertEquals(list.getString(R.string.team_present_title), text(rahim, R.id.tv_status));

        rahim.findViewById(R.id.iv_track_user).performClick();
        Activity map = follow(list);
        assertTrue(map instanceof TrackingMapActivity);
        assertEquals("Rahim Uddin (U-002)", ((TextView) map.findViewById(R.id.tv_user)).getText().toString());
        assertTrue(idleUntil(() -> {
            try {
                return ((List<?>) field(map, "points")).size() == 3;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals(90.3850, ((TrackingLocationDTO) ((List<?>) field(map, "points")).get(2)).getLongitude(), 1e-9);
    }

    /** One entry only leaves the out time blank; leave and absence hide tracking; the filter always starts from all. */
    @Test
    public void statusTrackingAndFilterRules() throws Exception {
        ListView users = openList();
        Activity list = (Activity) users.getContext();
        View karim = row(users, 1), tanvir = row(users, 2);
        assertEquals(list.getString(R.string.dummy_string), text(karim, R.id.tv_out_time));
        assertEquals(View.VISIBLE, karim.findViewById(R.id.iv_track_user).getVisibility());
        assertEquals(list.getString(R.string.team_leave_title), text(tanvir, R.id.tv_status));
        assertEquals(View.GONE, tanvir.findViewById(R.id.iv_track_user).getVisibility());

        EditText search = list.findViewById(R.id.et_search);
        search.setText("merch");
        assertTrue(idleUntil(() -> users.getAdapter().getCount() == 1));
        assertEquals("Tanvir Alam", text(row(users, 0), R.id.tv_name));
        search.setText("u-003");
        assertTrue(idleUntil(() -> users.getAdapter().getCount() == 1));
        assertEquals("Karim Ali", text(row(users, 0), R.id.tv_name));
        search.setText("");
        assertTrue(idleUntil(() -> users.getAdapter().getCount() == 3));
    }
}
