/*
 * Opens the market target achievement screen from home's quick action against a seeded backend and
 * reads it by view position: the fragment's root holds the choices at child 0, the empty text at
 * child 1 and the list at child 2. open() starts the backend with a test's own seed before signing
 * in, pickMonth() sets the month through its date dialog, and each test then waits with idleUntil
 * for the replies that fill the rows, the totals and the secondary-order line.
 */
package velviren;

import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static com.dalveno.generic.ui.ProgramStartTest.tapQuickAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.OrderTabHolderFragmentTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendRule;

/**
 * Market target achievement from home's quick action: its rows and totals, switching kind, field and month, no rows and no server.
 * The achieved figures are those of the seeded secondary orders of December 2026 in Dhanmondi (3,552 in all, 114 pieces: the rejected order is no sale).
 */
@RunWith(RobolectricTestRunner.class)
public class TargetAchievementFragmentTest {
    /**
     * later() leaves the start to open(), so each test can hand the backend its own seed, edited
     * or not.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    private Fragment open(JsonObject seed) throws Exception {
        backend.start(seed.toString());
        Activity home = signIn();
        tapQuickAction(home, home.getString(R.string.navigation_target_achievement));
        idleUntil(() -> true);
        // Fails early if the quick action did not lead to the target achievement destination.
        assertEquals(R.id.dest_target_achievement, destination(home));
        return shown(home);
    }

    private static JsonObject seed() throws Exception {
        return OrderTabHolderFragmentTest.seed("V_4_VIEW_MARKET_PRODUCT_TARGET_REPORT");
    }

    /** The view at index i of the choices above the list: kind, field, market, month, total, secondary orders. */
    private static View choice(Fragment screen, int i) {
        return ((ViewGroup) ((ViewGroup) screen.getView()).getChildAt(0)).getChildAt(i);
    }

    private static String text(Fragment screen, int i) {
        return ((TextView) choice(screen, i)).getText().toString();
    }

    private static String rows(Fragment screen) {
        ListAdapter list = ((ListView) ((ViewGroup) screen.getView()).getChildAt(2)).getAdapter();
        StringBuilder text = new StringBuilder();
        // One line per adapter item, by its toString, so an empty list reads as "".
        for (int i = 0; i < list.getCount(); i++) text.append(list.getItem(i)).append('\n');
        return text.toString();
    }

    private static void pickMonth(Fragment screen, int year, int month) throws InterruptedException {
        choice(screen, 3).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so pickMonth(screen, 2026, 11) picks December, as the month
        // text then reads.
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void quickActionShowsTheMarketsFiguresOfTheMonth() throws Exception {
        Fragment screen = open(seed());
        pickMonth(screen, 2026, 11);
        // Waits until the secondary-order line has text before reading any figure.
        assertTrue(idleUntil(() -> text(screen, 5).length() > 0));
        assertEquals("December 2026", text(screen, 3));
        // One row for the one market; with a single row the total below repeats its figures.
        assertEquals("Dhanmondi: target 60000, achieved 3552\n", rows(screen));
        assertEquals("Total: target 60000, achieved 3552", text(screen, 4));
        // Its target differs from the market's (5000 against 60000) while the achieved amount is
        // the same 3552.
        assertEquals("Secondary orders of the month: target 5000, achieved 3552", text(screen, 5));
    }

    @Test
    public void switchingFieldKindAndMonthAsksAgain() throws Exception {
        Fragment screen = open(seed());
        pickMonth(screen, 2026, 11);
        assertTrue(idleUntil(() -> rows(screen).contains("60000")));
        ((Spinner) choice(screen, 1)).setSelection(1);
        // Field choice 1 switches the figures to quantities: 800 pieces targeted, 114 achieved.
        assertTrue(idleUntil(() -> rows(screen).equals("Dhanmondi: target 800, achieved 114\n")));
        assertTrue(idleUntil(() -> text(screen, 4).equals("Total: target 800, achieved 114")));
        ((Spinner) choice(screen, 0)).setSelection(1); // by product: rows and total in value, the field they take none of
        assertTrue(idleUntil(() -> rows(screen).equals(
                "Mango Juice 250ml: target 24000, achieved 576\nOrange Juice 1L: target 36000, achieved 1560\n")));
        // The total sums the product rows: 24000 + 36000 = 60000 targeted, 576 + 1560 = 2136
        // achieved.
        assertEquals("Total: target 60000, achieved 2136", text(screen, 4));
        assertEquals(View.GONE, choice(screen, 1).getVisibility());
        ((Spinner) choice(screen, 0)).setSelection(2);
        // Kind 2 gives a single row, Fresh, whose achieved 576 matches the Mango Juice row alone.
        assertTrue(idleUntil(() -> rows(screen).equals("Fresh: target 60000, achieved 576\n")));
        assertEquals("Total: target 60000, achieved 576", text(screen, 4));
        pickMonth(screen, 2026, 10);
        // November has neither target nor achieved amount, so both read 0.
        assertTrue(idleUntil(() -> text(screen, 5).equals("Secondary orders of the month: target 0, achieved 0")));
    }

    @Test
    public void noRowsOrNoServerShowTheEmptyText() throws Exception {
        JsonObject seed = seed();
        // Without the product report rows, choosing kind 1 loads nothing.
        seed.getAsJsonObject("data").remove("targetAchievementProduct");
        Fragment screen = open(seed);
        // Market rows load first, so the empty text that follows comes from the kind switch, not
        // from start-up.
        assertTrue(idleUntil(() -> !rows(screen).isEmpty()));
        ((Spinner) choice(screen, 0)).setSelection(1);
        View empty = ((ViewGroup) screen.getView()).getChildAt(1);
        // No rows shows the empty text while the secondary-order line keeps its text.
        assertTrue(idleUntil(() -> empty.getVisibility() == View.VISIBLE && !text(screen, 5).isEmpty()));
        Thread.sleep(500); // the replies of the loads before are in too, so none of them fills the figures after the failed load
        idleUntil(() -> true);
        // Stopping the server makes the next load fail.
        backend.server.stop();
        ((Spinner) choice(screen, 0)).setSelection(2);
        // After a failed load the list and the secondary-order line are both empty and the empty
        // text shows.
        assertTrue(idleUntil(() -> empty.getVisibility() == View.VISIBLE && text(screen, 5).isEmpty()));
        assertEquals("", rows(screen));
    }
}
