/*
 * Drives the signed-in home screen through the profile menu under Robolectric, checking that
 * submitting the attendance-location screen stores the cached position on the session user and
 * that the view screen then shows it. A second test leaves the location cache empty and checks
 * that submitting only shows the not-found toast and stays on the update screen. Both tests reach
 * a screen the same way: they click the user name, lay out the profile menu and click the row
 * whose title matches. The cached position is static state, so it is cleared after each test.
 */
package com.dalveno.generic.ui.profile;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ProgramStartTest;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.LocationCache;
import app.core.UserSession;
import stubs.backend.BackendRule;

/** Profile menu -> set my attendance location from the current fix -> view it (jobs 1.12, 1.13). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceLocationTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    @After
    public void stop() {
        // LocationCache keeps its position across tests in the same process. Clearing it keeps the
        // first test's position out of withoutALocationNothingIsSent, whose assertions need no
        // position to be cached.
        LocationCache.setLastLatLng(null);
    }

    /** The view of the screen the home's navigation host shows. */
    private static View screen(Activity home) {
        // Walks from the nav host fragment to its primary navigation child, which is the
        // destination currently shown. requireView throws if that fragment has no view yet, so
        // callers idle before calling this.
        return ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    /** Opens the profile from home and clicks its menu row with the given title. */
    private static void openProfileRow(Activity home, int title) throws InterruptedException {
        home.findViewById(R.id.user_name_view).performClick();
        // The condition is already true, so this call is used only for its idling. The profile
        // screen must exist before screen() reads it.
        idleUntil(() -> true);
        RecyclerView menu = screen(home).findViewById(R.id.rv_profile_menu);
        // The RecyclerView is measured and laid out by hand at 1080 pixels wide and up to 1920
        // high. This gives it child rows to search.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, 1920);
        // Every row whose title equals the resource string is clicked. If no row matches, nothing
        // is clicked and the caller's destination assertion fails.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals(home.getString(title))) {
                row.performClick();
            }
        }
        idleUntil(() -> true);
    }

    @Test
    public void setsTheCurrentLocationThenShowsIt() throws Exception {
        Activity home = ProgramStartTest.signIn();
        // Seeds the position the update screen submits; its longitude, 90.3742, is checked after
        // the submit.
        LocationCache.setLastLatLng(new LatLng(23.7461, 90.3742));
        openProfileRow(home, R.string.update_attendance_location);
        assertEquals(R.id.dest_update_attendance_location, destination(home));
        show(home);
        screen(home).findViewById(R.id.btn_submit).performClick();
        // Waits until the submit has saved a latitude on the session user; the assertion fails if
        // the wait gives up first.
        assertTrue(idleUntil(() -> UserSession.getUser(home).getAttendanceLat() != null));
        assertEquals(90.3742, UserSession.getUser(home).getAttendanceLon(), 1e-9);
        // A successful submit returns to the profile info destination.
        assertEquals(R.id.dest_profile_info_v2, destination(home));

        // openProfileRow starts from the home's user name view, so the profile screen is left
        // first.
        home.onBackPressed();
        idleUntil(() -> true);
        openProfileRow(home, R.string.profile_view_attendance_location);
        assertEquals(R.id.dest_view_attendance_location, destination(home));
        show(home);
        // The view screen formats the coordinates through the string resource, with 23.7461 and
        // 90.3742 shown exactly as they were cached.
        assertEquals(home.getString(R.string.attendance_location_coordinates, "23.7461", "90.3742"),
                ((TextView) screen(home).findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void withoutALocationNothingIsSent() throws Exception {
        Activity home = ProgramStartTest.signIn();
        openProfileRow(home, R.string.update_attendance_location);
        // With no cached position, the update screen shows the not-found text before anything is
        // submitted.
        assertEquals(home.getString(R.string.attendance_location_not_found),
                ((TextView) screen(home).findViewById(R.id.tv_location)).getText().toString());
        screen(home).findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        // Submitting only toasts the same message: the destination stays on the update screen and
        // no latitude is stored.
        assertEquals(home.getString(R.string.attendance_location_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.dest_update_attendance_location, destination(home));
        assertNull(UserSession.getUser(home).getAttendanceLat());
    }
}
