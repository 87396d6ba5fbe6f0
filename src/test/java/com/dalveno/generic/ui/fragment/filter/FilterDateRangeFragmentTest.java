/*
 * A Robolectric test of the date range filter fragment inside a host activity that implements its
 * listener. The test hands the fragment a start Calendar and a null end. It picks 3 and 9 May 2026
 * through the two date views, idles the main looper, and checks that the host received the same
 * start instance, changed in place, and an end dated the 9th.
 */
package com.dalveno.generic.ui.fragment.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.gazi.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A picked date goes into the host's own Calendar (the leave filter reads it there) and to a listening host. */
@RunWith(RobolectricTestRunner.class)
public class FilterDateRangeFragmentTest {

    /**
     * Host is public and static so Robolectric can build it. It records the latest range the
     * fragment reports.
     */
    public static class Host extends AppCompatActivity implements FilterDateRangeFragment.OnDateRangeChangeListener {
        /**
         * Both fields stay null until the listener is first called.
         */
        Calendar start, end;

        @Override
        public void onDateRangeChanged(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
        }
    }

    private static void pick(int viewId, FilterDateRangeFragment fragment, int day) {
        fragment.requireView().findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only the day varies between the two picks. The year and month are always May 2026.
        picker.updateDate(2026, Calendar.MAY, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pickedDatesReachTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FilterDateRangeFragment fragment = new FilterDateRangeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Calendar from = Calendar.getInstance();
        // The end is given as null, yet host.end is read after the pick. The fragment therefore
        // has to supply an end Calendar of its own.
        fragment.setDateRange(from, null);

        pick(R.id.from_date_view, fragment, 3);
        pick(R.id.to_date_view, fragment, 9);
        // Idling runs any posted callbacks before the host's fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the very Calendar passed in, not a copy, because the caller reads
        // the picked date from its own object.
        assertSame(from, host.start);
        assertEquals(3, from.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, host.end.get(Calendar.DAY_OF_MONTH));
    }
}
