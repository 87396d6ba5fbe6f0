/*
 * Drives the check-out task the way a check-in's reply feeds it. A check-in runs first, and its
 * reply's id becomes the check-out's engagement id. The stored check-out record is then read back
 * by the id the check-out reply gives. Each task gets the backend rule as its second argument, and
 * backend.next() takes the next result a task delivers, so every task call is followed by one
 * next() in the same order. An unknown engagement id and a stopped server both end in an
 * EmptyResult.
 */
package app.engagement2;

import static checkin.CheckInFragmentTest.request;
import static checkin.CheckInFragmentTest.stored;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dalveno.generic.dto.Engagement.EngagementCheckOutRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/** Checking out of a site as the site screens do (job 9.3): with the id their check-in's reply gave. */
@RunWith(RobolectricTestRunner.class)
public class CheckOutTaskTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Builds the request around the given id, with a guid derived from it (id 7 gives "out-7"), so
     * the stored record can be matched to this call.
     */
    private Object checkOut(Long checkInId) throws InterruptedException {
        EngagementCheckOutRequestDto request = new EngagementCheckOutRequestDto();
        request.setGuid("out-" + checkInId);
        request.setEngagementId(checkInId);
        request.setLatitude(23.7807);
        request.setLongitude(90.4194);
        new CheckOutTask(activity, backend).checkOut(request);
        return backend.next();
    }

    @Test
    public void checksOutOfTheCheckInItsReplyNamed() throws Exception {
        new CheckInTask(activity, backend).checkIn(request(801));
        Long checkInId = ((BaseMicroServiceAddResponse) backend.next()).getData().getId();
        Long id = ((BaseMicroServiceAddResponse) checkOut(checkInId)).getData().getId();
        String saved = stored(backend, "engagementCheckOut/" + id);
        // The match expects engagementId to be directly followed by guid in the stored JSON, so it
        // depends on that field order as well as on the values.
        assertTrue(saved, saved.contains("\"engagementId\":" + checkInId + ",\"guid\":\"out-" + checkInId + "\""));
    }

    @Test
    public void aCheckOutOfNoCheckInIsRefused() throws Exception {
        assertTrue(checkOut(999L) instanceof EmptyResult);
        assertTrue(dialogText(), dialogText().contains("No check-in with id 999"));
    }

    @Test
    public void anUnreachableServerGivesNoCheckIn() throws Exception {
        // With the server stopped, the check-in itself yields an EmptyResult instead of a reply.
        backend.server.stop();
        new CheckInTask(activity, backend).checkIn(request(801));
        assertTrue(backend.next() instanceof EmptyResult);
    }
}
