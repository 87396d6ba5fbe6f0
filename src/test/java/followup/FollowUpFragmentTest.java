/*
 * Signs in, then opens a site's follow-up screen through the navigation graph as the site menu
 * does, and compares the text of its views with the expected list. The first test seeds a
 * check-out whose follow-up dates lie around today and expects only today's and later dates, in
 * order. The second test uses a site without visits and expects the empty message and no dialog.
 */
package followup;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.show;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** A site's next follow-ups (job 9.13), opened as the site menu's entry opens it: dest_follow_up with the site's id. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpFragmentTest {
    /**
     * program() runs the app's backend start-up, and later() lets each test start the backend with
     * its own seed.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Opens the site's follow-ups and waits until they show the expected text. */
    private static void open(Activity home, long siteId, String expected) throws InterruptedException {
        Bundle args = new Bundle();
        // The fragment takes the site's id from this argument key.
        args.putLong("DETAILS_ID_KEY", siteId);
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_follow_up, args);
        StringBuilder text = new StringBuilder();
        // The buffer is cleared on each poll, so after polling it holds the view text from the
        // last attempt.
        boolean shows = idleUntil(() -> {
            text.setLength(0);
            collect(shown(home).requireView(), text);
            return text.toString().equals(expected);
        });
        // The screen check comes first, so a failure shows whether the wrong screen was on top or
        // the text differed.
        assertTrue(shown(home) instanceof FollowUpFragment);
        // The collected text serves as the failure message.
        assertTrue(text.toString(), shows);
        show(home);
    }

    /** A visit at site 801 stored with follow-up dates (the check-out of check-in 651): the ones from today on, in order. */
    @Test
    public void listsTheSitesNextFollowUps() throws Exception {
        // Dates are taken relative to today, so the expected list stays valid on whatever day the
        // test runs.
        LocalDate today = LocalDate.now();
        JsonObject seed = WorkersTest.seed();
        // Field 22 holds the dates as an unsorted comma list: yesterday, 30 days ahead, 3 days
        // ahead.
        seed.getAsJsonObject("data").add("engagementCheckOut", JsonParser.parseString("[{\"id\": 5001, \"engagementId\": 651, \"visitTypeId\": 1,"
                + " \"visitTypeFields\": [{\"fieldInfoId\": 21, \"fieldValue\": \"12\"}, {\"fieldInfoId\": 22, \"fieldValue\": \""
                + today.minusDays(1) + "," + today.plusDays(30) + "," + today.plusDays(3) + "\"}]}]"));
        backend.start(seed.toString());
        // Yesterday is dropped and the rest are sorted, so 3 days ahead comes before 30 days
        // ahead, each after " | ".
        open(signIn(), 801, " | " + today.plusDays(3) + " | " + today.plusDays(30));
    }

    @Test
    public void aSiteWithoutVisitsShowsNone() throws Exception {
        // null starts the backend with its seed file unchanged.
        backend.start(null);
        Activity home = signIn();
        open(home, 802, " | No follow-ups ahead");
        // No dialog text is expected for a site without visits.
        assertNull(dialogText());
    }
}
