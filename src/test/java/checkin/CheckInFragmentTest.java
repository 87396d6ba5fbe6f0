/*
 * Drives the check-in screen from home's NavController. The site request is passed in as a
 * Serializable argument. A photo result is simulated, and Check in is tapped until home is back on
 * the dashboard. The request handed back through the activity-scoped CheckInViewModel is then sent
 * with CheckInTask. Finally the stored record is read over HTTP from the backend and matched
 * against the request's fields.
 */
package checkin;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.Engagement.EngagementCheckInRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.AppPrefs;
import app.core.PhotoManagerTest;
import app.engagement2.CheckInTask;
import stubs.backend.BackendRule;

/**
 * Checking in at a site (job 9.2): the check-in screen opened from home's NavController as the site
 * screens open it, its request handed back through CheckInViewModel, then sent by CheckInTask as they send it.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInFragmentTest {
    /**
     * A fresh backend per test; next() yields the reply CheckInTask's call delivers.
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    /** A site screen's request: a new guid, the site and where the user stands. */
    public static EngagementCheckInRequestDto request(long siteId) {
        EngagementCheckInRequestDto request = new EngagementCheckInRequestDto();
        // The guid is derived from the site, e.g. site 801 gives "guid-801", which the final
        // assertion looks for in the stored record.
        request.setGuid("guid-" + siteId);
        request.setProjectId(siteId);
        request.setLatitude(23.7806);
        request.setLongitude(90.4193);
        return request;
    }

    /** A stored record as the stand-in's details reply. */
    public static String stored(BackendRule backend, String path) throws Exception {
        // Reads the whole GET response from the backend's base URL plus path as UTF-8;
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(backend.server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Searches only the direct children of the screen's root, so a button nested deeper is not
     * found and the test fails with "no button". The label is compared with contentEquals because
     * getText returns a CharSequence.
     */
    private static Button button(View screen, String label) {
        ViewGroup root = (ViewGroup) screen;
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) return (Button) v;
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void theScreenTakesAPhotoAndHandsTheRequestNamingItOnWhichChecksIn() throws Exception {
        Activity home = signIn();
        EngagementCheckInRequestDto request = request(801);
        Bundle args = new Bundle();
        args.putSerializable("ENGAGEMENT_CHECK_IN_REQUEST", request);
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_engagement_check_in, args);
        // A condition that is already true runs the main looper once, letting the navigation
        // complete before the shown fragment is checked.
        idleUntil(() -> true);
        assertTrue(shown(home) instanceof CheckInFragment);
        show(home);
        View screen = shown(home).requireView();

        button(screen, home.getString(R.string.label_take_photo)).performClick();
        // The photo is supplied through AppPrefs' image path: a 400 by 300 image in the cache
        // directory is written before the result is delivered.
        AppPrefs.setImagePath(home, PhotoManagerTest.photo(new File(home.getCacheDir(), "site.jpg"), 400, 300).getPath());
        // Delivers the camera result as code 901 with RESULT_OK and no Intent, so the screen has
        // only the stored path to go on.
        shown(home).onActivityResult(901, Activity.RESULT_OK, null);
        // The screen root's first child is expected to be the image view showing the taken photo.
        assertNotNull(((ImageView) ((ViewGroup) screen).getChildAt(0)).getDrawable());

        // The provider is scoped to home, so it returns the same view model instance that home's
        // fragments get.
        CheckInViewModel checkIn = new ViewModelProvider((FragmentActivity) home).get(CheckInViewModel.class);
        button(screen, home.getString(R.string.label_check_in)).performClick();
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_dashboard_v3)); // once the photo is uploaded
        EngagementCheckInRequestDto handed = checkIn.getCheckInRequest().getValue();
        // Comparing the Gson JSON checks every serialized field without relying on the DTO's
        // equals.
        assertEquals(new Gson().toJson(request), new Gson().toJson(handed));
        assertNotNull(handed.getFileId());

        new CheckInTask(home, backend).checkIn(handed);
        // The add reply's data id is what the stored record is read back under.
        Long id = ((BaseMicroServiceAddResponse) backend.next()).getData().getId();
        String saved = stored(backend, "engagementCheckIn/" + id);
        // The expected substring pins the stored field order and values, e.g. latitude 23.7806 and
        // projectId 801 from request(); on failure the message shows the whole stored record.
        assertTrue(saved, saved.contains("\"guid\":\"guid-801\",\"latitude\":23.7806,\"longitude\":90.4193,\"projectId\":801,\"fileId\":" + handed.getFileId()));
    }
}
