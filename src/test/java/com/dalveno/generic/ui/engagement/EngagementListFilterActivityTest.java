/*
 * Robolectric tests that start the filter screen with an intent, check which approval label the
 * spinner preselects, and then apply through EngagementListActivityTest.apply. They read the
 * result code and result intent from the activity's shadow. Both tests build and set up the
 * activity through open, so every lifecycle step up to resume has run before the spinner is read.
 */
package com.dalveno.generic.ui.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.dalveno.gazi.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filter screen shows the list's filter and hands back what is chosen under the same keys. */
@RunWith(RobolectricTestRunner.class)
public class EngagementListFilterActivityTest {

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(EngagementListFilterActivity.class, intent).setup().get();
    }

    @Test
    public void theFilterGivenComesBackAsItWas() {
        // Moving only `from` to December makes the two Calendars differ, so the result would fail
        // the test if it swapped start and end dates.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.set(2026, Calendar.DECEMBER, 1);
        Intent intent = new Intent().putExtra("FILTER_APPROVE_STATUS", "REJECTED")
                .putExtra("FILTER_START_DATE", from).putExtra("FILTER_END_DATE", to);
        Activity filter = open(intent);
        // The extra carries the key "REJECTED", while the spinner shows the label "Rejected". The
        // result must turn the label back into the key.
        assertEquals("Rejected", ((Spinner) filter.findViewById(R.id.spinner_approve_status)).getSelectedItem());
        EngagementListActivityTest.apply(filter);
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals("REJECTED", result.getStringExtra("FILTER_APPROVE_STATUS"));
        assertEquals(from, result.getSerializableExtra("FILTER_START_DATE"));
        assertEquals(to, result.getSerializableExtra("FILTER_END_DATE"));
    }

    @Test
    public void withNoFilterGivenItOffersAllAndNoDates() {
        Activity filter = open(new Intent());
        assertEquals("All", ((Spinner) filter.findViewById(R.id.spinner_approve_status)).getSelectedItem());
        EngagementListActivityTest.apply(filter);
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("ALL", result.getStringExtra("FILTER_APPROVE_STATUS"));
        // With no dates in the starting intent, the result must carry no start date either.
        assertFalse(result.getSerializableExtra("FILTER_START_DATE") != null);
    }
}
