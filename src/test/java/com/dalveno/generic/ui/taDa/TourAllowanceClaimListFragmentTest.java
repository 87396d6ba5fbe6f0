/*
 * Tests the tour allowance claim screens, reached through the navigation graph after sign-in. The
 * seed's claims are moved to today so they fall in the current month. claimToday opens my claim
 * list, taps the claim button and accepts the date picker as it opens, then waits for the new
 * pending row dated today. signInWithClaimsOfToday sets home and must run before open.
 */
package com.dalveno.generic.ui.taDa;

import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/** Tour allowance claims as the dashboard menu opens them: my own with a new claim (5.16), the requests to me (5.18). */
@RunWith(RobolectricTestRunner.class)
public class TourAllowanceClaimListFragmentTest {
    /**
     * later() leaves the server stopped so the claims can be redated first.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();
    /**
     * Year-month-day text that matches how the rows print dates.
     */
    private static final String TODAY = LocalDate.now().toString();
    private Activity home;

    /** Signs in with the seed's claims dated today, so that they fall in this month. */
    private void signInWithClaimsOfToday() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // Every claim in the seed's belleLio array gets today's date.
        for (JsonElement claim : seed.getAsJsonObject("data").getAsJsonArray("belleLio")) {
            claim.getAsJsonObject().addProperty("date", TODAY);
        }
        backend.start(seed.toString());
        home = signIn();
    }

    private View open(int destination) throws InterruptedException {
        // Navigates the home activity's nav host; shown(home) then gives the fragment now
        // displayed.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(destination);
        idleUntil(() -> true);
        // requireView throws if the fragment has no view yet.
        return shown(home).requireView();
    }

    private static List<String> rows(View screen) {
        ListView list = screen.findViewById(R.id.claim_list);
        List<String> out = new ArrayList<>();
        // Reads from the adapter rather than the laid-out children, so rows out of view are
        // counted too; each adapter view is cast to a TextView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    /** Claims today's tour allowance on my claims list and waits for it to be listed. */
    private View claimToday() throws InterruptedException {
        View screen = open(R.id.dest_tour_allowance_claim_list);
        // One claim of mine is already listed before the new claim is made.
        assertTrue(idleUntil(() -> rows(screen).size() == 1));
        screen.findViewById(R.id.claim_button).performClick();
        // Lets the date picker show before it is read.
        idleUntil(() -> true);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new claim starts at 0.00 and pending, under today's date.
        assertTrue(idleUntil(() -> rows(screen).contains(TODAY + ": 0.00 (Pending)")));
        return screen;
    }

    @Test
    public void claimsTodaysTourAllowance() throws Exception {
        signInWithClaimsOfToday();
        View screen = claimToday();
        // The seeded approved claim of 800 plus the new one. No other user's claims are listed.
        assertEquals(List.of(TODAY + ": 800.00 (Approved)", TODAY + ": 0.00 (Pending)"), rows(screen)); // mine only
        assertEquals(home.getString(R.string.tour_allowance_claimed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestsListOnlyMyTeamsPendingClaims() throws Exception {
        signInWithClaimsOfToday();
        // Makes a pending claim of my own, so the single row checked below shows my own claims are
        // not among the requests.
        claimToday();
        View screen = open(R.id.dest_ta_claim_request_list);
        // The request list hides the claim button.
        assertEquals(View.GONE, screen.findViewById(R.id.claim_button).getVisibility());
        // Only a team member's pending claim of 650 is listed, with the claimant's name before the
        // date.
        assertTrue(idleUntil(() -> rows(screen).equals(List.of("Rahim Uddin, " + TODAY + ": 650.00 (Pending)"))));
    }
}
