/*
 * Tests the team schedules screen, a ViewPager2 whose page 0 lists the team and whose page 1 hosts
 * a TeamScheduleDayFragment with a date strip and a schedule list. Each test goes through open(),
 * which seeds three work schedules (two dated today and one on the first of next month), starts
 * the backend, signs in and navigates to the screen. The tests switch pages, use dayTab to find
 * the day fragment among the screen's child fragments, and compare the flattened text that collect
 * builds from the view tree. One test taps another date, one picks next month in the month dialog,
 * and one stops the server to get the network error dialog.
 */
package com.dalveno.generic.ui.workSchedule;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import stubs.backend.BackendRule;

/** The team schedules (job 5.15), opened from home as the pending menu's "team_menu_team_schedules" opens it. */
@RunWith(RobolectricTestRunner.class)
public class TeamSchedulesTabHolderFragmentTest {
    /**
     * The rule is built with later(), and open() starts the backend itself with the edited seed.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Signs in with the subordinates' schedules of today and of the first of next month, and opens the screen. */
    private Fragment open() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // next is the first day of the following month; for a today of the 17th, it is the 1st of
        // the month after.
        LocalDate today = LocalDate.now(), next = today.plusMonths(1).withDayOfMonth(1);
        // Replaces the seed's workSchedule array. User 2 has a route plan today, and user 3 has a
        // tour today with no displayLabel plus a PJP on next. The first test expects the label
        // where there is one and the type name TOUR where there is none.
        seed.getAsJsonObject("data").add("workSchedule", JsonParser.parseString("["
                + "{\"id\": 1, \"userId\": 2, \"date\": \"" + today + "\", \"workScheduleType\": \"ROUTE_PLAN\", \"displayLabel\": \"Dhanmondi route\"},"
                + "{\"id\": 2, \"userId\": 3, \"date\": \"" + today + "\", \"workScheduleType\": \"TOUR\"},"
                + "{\"id\": 3, \"userId\": 3, \"date\": \"" + next + "\", \"workScheduleType\": \"PJP\", \"displayLabel\": \"Gulshan market\"}]"));
        backend.start(seed.toString());
        Activity home = signIn();
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_team_schedules);
        idleUntil(() -> true);
        return shown(home);
    }

    /**
     * The expected strings in these tests are written in the form collect produces, with pieces
     * joined by " | ".
     */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    @Test
    public void showsTheMembersAndTodaysTeamSchedule() throws Exception {
        Fragment screen = open();
        View root = screen.requireView();
        // The members tab comes first and lists the team.
        assertTrue(idleUntil(() -> text(root).contains("Rahim Uddin | U-002, Sales Representative | Karim Ali")));
        ((ViewPager2) root.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The day tab is looked up only after the switch to page 1, waiting until it is attached
        // and has a view.
        TeamScheduleDayFragment day = dayTab(screen);
        assertTrue(idleUntil(() -> text(day.requireView()).contains("Rahim Uddin | Dhanmondi route | Karim Ali | TOUR")));

        // A tap on another day of the strip loads that day: nobody has a schedule on it.
        LocalDate today = LocalDate.now();
        // Position 0 is taken as the 1st of the month. When today is the 1st, position 1 is used
        // instead, so the tapped day is never today and has no seeded schedule.
        tap(day, today.getDayOfMonth() == 1 ? 1 : 0);
        assertTrue(idleUntil(() -> day.requireView().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
        // Besides showing the empty text, the list's adapter must hold nothing, so today's rows do
        // not linger.
        assertEquals(0, ((RecyclerView) day.requireView().findViewById(R.id.rv_schedules)).getAdapter().getItemCount());
    }

    @Test
    public void pickedMonthShowsItsDaysFromTheFirst() throws Exception {
        Fragment screen = open();
        View root = screen.requireView();
        ((ViewPager2) root.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        TeamScheduleDayFragment day = dayTab(screen);
        assertTrue(idleUntil(() -> text(day.requireView()).contains("Dhanmondi route"))); // today's, before another month is asked for
        LocalDate next = LocalDate.now().plusMonths(1);

        // The month button opens a dialog with year and month pickers. The month picker's values
        // start at 0, hence getMonthValue() - 1.
        root.findViewById(R.id.btn_select_month).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.yearPicker)).setValue(next.getYear());
        ((NumberPicker) picker.findViewById(R.id.monthPicker)).setValue(next.getMonthValue() - 1);
        picker.findViewById(R.id.btnDone).performClick();

        // The Gulshan market schedule is dated the first of next month, so seeing it shows the
        // picked month opens on its first day.
        assertTrue(idleUntil(() -> text(day.requireView()).contains("Karim Ali | Gulshan market")));
        assertEquals(next.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + next.getYear(),
                ((Button) root.findViewById(R.id.btn_select_month)).getText().toString());
        // The strip has one cell per day of the picked month, for example 30 for a 30-day month.
        assertEquals(next.lengthOfMonth(), ((RecyclerView) day.requireView().findViewById(R.id.rv_dates)).getAdapter().getItemCount());
    }

    @Test
    public void saysSoWhenTheScheduleCannotBeLoaded() throws Exception {
        Fragment screen = open();
        // Stopped after open(), so the day tab's request, made once page 1 is shown below, cannot
        // reach the backend.
        backend.server.stop();
        ((ViewPager2) screen.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The returned fragment is not needed; the call only waits for the day tab to be attached.
        dayTab(screen);
        String message = screen.getString(R.string.common_network_error_message_new);
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains(message)));
    }

    /** Taps the date strip's cell at the position, as its adapter binds it. */
    private static void tap(TeamScheduleDayFragment day, int position) {
        RecyclerView strip = day.requireView().findViewById(R.id.rv_dates);
        // A fresh holder of view type 0 is created and bound at the position, then clicked.
        // Whatever click handling binding attaches runs without the strip being laid out or
        // scrolled.
        RecyclerView.ViewHolder cell = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(cell, position);
        cell.itemView.performClick();
    }

    private static TeamScheduleDayFragment dayTab(Fragment screen) throws InterruptedException {
        // A one-element array lets the lambda record what it finds, since a lambda cannot assign a
        // local variable.
        TeamScheduleDayFragment[] found = new TeamScheduleDayFragment[1];
        idleUntil(() -> {
            for (Fragment f : screen.getChildFragmentManager().getFragments()) {
                // A match must also have a view, so callers can requireView() on it; if several
                // match, the last one listed is kept.
                if (f instanceof TeamScheduleDayFragment && f.getView() != null) found[0] = (TeamScheduleDayFragment) f;
            }
            return found[0] != null;
        });
        // Null if idleUntil gives up before the tab appears, because its result is ignored here.
        return found[0];
    }
}
