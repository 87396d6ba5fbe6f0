/*
 * Signs in to home against the programmed backend, which each test starts with its own seed, and
 * reads the today's PJP card as plain text. cardText measures the card, lays it out and idles the
 * looper so its list rows are bound before their text is collected; the task card test reuses it.
 * The first test seeds three plans that differ by date or user and expects only today's plan of
 * the signed-in user. The second adds a plan through the add screen and expects it on the card
 * with its market line.
 */
package app.dashboard3;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.BackendRule;

/** Home's "today's PJP" card (job 5.1) and adding a plan from it (job 5.2). */
@RunWith(RobolectricTestRunner.class)
public class TodayPjpFragmentTest {
    /**
     * With later(), the backend waits for each test to call backend.start with its seed before
     * sign-in.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** The text a home card shows once its list is laid out. */
    public static String cardText(Activity home, int cardId) {
        View card = home.findViewById(cardId);
        // The card is measured exactly 1080 wide and at most 1920 high, then laid out. Without
        // this its RecyclerView has no size, lays out no rows, and collect finds no row text.
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        card.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle(); // the rows' bindings apply on the next frame
        StringBuilder text = new StringBuilder();
        collect(card, text);
        return text.toString();
    }

    @Test
    public void cardListsMyPlansOfToday() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // The seed uses the device's current date, so "today" matches what the card filters on.
        LocalDate today = LocalDate.now();
        String market = "\"market\": {\"id\": 11, \"name\": \"Dhanmondi\", \"code\": \"M-11\", \"solnoTo\": {\"id\": 3, \"name\": \"Territory\"}}";
        // All three plans share one market. 601 is user 1's plan for today, 602 is user 1's for
        // yesterday, and 603 is user 2's for today, so only 601 should show for the signed-in
        // user.
        seed.getAsJsonObject("data").add("pjp", JsonParser.parseString("["
                + "{\"id\": 601, \"userId\": 1, \"date\": \"" + today + "\", " + market + ", \"comment\": \"Meet the retailers\"},"
                + "{\"id\": 602, \"userId\": 1, \"date\": \"" + today.minusDays(1) + "\", " + market + ", \"comment\": \"Yesterday's plan\"},"
                + "{\"id\": 603, \"userId\": 2, \"date\": \"" + today + "\", " + market + ", \"comment\": \"Someone else's plan\"}]"));
        backend.start(seed.toString());
        Activity home = signIn();
        // Loading after sign-in is asynchronous, so idleUntil re-lays out the card until the text
        // appears or gives up.
        assertTrue(idleUntil(() -> cardText(home, R.id.llTodaysPjp).contains("Meet the retailers")));
        String card = cardText(home, R.id.llTodaysPjp);
        // The market line joins the rank name, market name and code: "Territory", "Dhanmondi" and
        // "M-11" become "Territory: Dhanmondi (M-11)".
        assertTrue(card, card.contains("Territory: Dhanmondi (M-11)"));
        assertFalse(card, card.contains("Yesterday's plan") || card.contains("Someone else's plan"));
    }

    @Test
    public void addedPlanShowsOnTheCard() throws Exception {
        backend.start(null);
        Activity home = signIn();
        home.findViewById(R.id.llTodaysPjp).findViewById(R.id.add_button).performClick();
        // An always-true condition just idles once, letting the navigation from the click run.
        idleUntil(() -> true);
        assertEquals(R.id.dest_pjp_tour_plan_add, destination(home));
        View screen = shown(home).requireView();
        // The add screen's views are taken by child index, 2 for the market spinner and 3 for the
        // comment field, so reordering that layout breaks these casts.
        Spinner markets = (Spinner) ((ViewGroup) screen).getChildAt(2);
        // The spinner fills asynchronously, so the loop below waits until it has at least one
        // item.
        assertTrue(idleUntil(() -> markets.getAdapter().getCount() > 0));
        for (int i = 0; i < markets.getCount(); i++) {
            if ("Dhanmondi".equals(markets.getItemAtPosition(i))) markets.setSelection(i);
        }
        ((EditText) ((ViewGroup) screen).getChildAt(3)).setText("Collect the orders");
        screen.findViewById(R.id.btn_submit).performClick();
        // Submitting leaves the add screen first; only then is the card expected to show the new
        // plan.
        assertTrue(idleUntil(() -> destination(home) != R.id.dest_pjp_tour_plan_add));
        assertTrue(idleUntil(() -> cardText(home, R.id.llTodaysPjp).contains("Collect the orders")));
        assertTrue(cardText(home, R.id.llTodaysPjp).contains("Territory: Dhanmondi (M-11)"));
    }
}
