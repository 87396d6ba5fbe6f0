/*
 * Tests the signed-in user's work-schedule calendar and the day screen opened from one of its
 * cells, against a stub backend seeded per test by openCalendar. openCalendar grants
 * WORK_SCHEDULE_VIEW_WORK_SCHEDULE plus any extra permissions and plants one ROUTE_PLAN labelled
 * Dhanmondi for user 1 on a chosen date. It then signs in and opens the calendar with
 * WORK_SCHEDULE_RESET_MONTH set, returning child 1 of the screen's root as the day grid. cell and
 * openDay bind a fresh holder at dayOfMonth - 1, then read its text or click it. Tests add entries
 * through the dialog tagged "filter", submit the day, and read the grid again once the screen is
 * back on the calendar.
 */
package com.dalveno.generic.ui.workSchedule;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.destination;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.BackendRule;

/**
 * My work-schedule calendar as the more menu opens it (job 5.13), and a day's work schedule opened
 * from it (job 5.14).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkScheduleCalendarFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();
    /**
     * Read once per test instance, so all of a test's day arithmetic uses the same date.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Set by openCalendar; openDay and the tests use it to find the shown fragment and the current
     * destination.
     */
    private Activity home;

    /** Signs in with the menu's permission (and the given ones) and a route planned on the given day, then opens the calendar as the menu does. */
    private RecyclerView openCalendar(LocalDate planned, String... more) throws Exception {
        JsonObject seed = WorkersTest.seed();
        // Permissions are added to the resource list of the first module of the first user's role.
        JsonArray permissions = seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject()
                .getAsJsonObject("userRole").getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList");
        permissions.add(JsonParser.parseString("{\"resourceEnum\": \"WORK_SCHEDULE_VIEW_WORK_SCHEDULE\", \"isSubscribed\": true}"));
        for (String permission : more) {
            permissions.add(JsonParser.parseString("{\"resourceEnum\": \"" + permission + "\", \"isSubscribed\": true}"));
        }
        // Replaces workSchedule with a single entry (id 951, marketId 11) on the planned date.
        seed.getAsJsonObject("data").add("workSchedule", JsonParser.parseString("[{\"id\": 951, \"userId\": 1, \"date\": \"" + planned
                + "\", \"workScheduleType\": \"ROUTE_PLAN\", \"displayLabel\": \"Dhanmondi\", \"marketId\": 11}]"));
        backend.start(seed.toString());
        home = signIn();
        Bundle args = new Bundle();
        args.putBoolean("WORK_SCHEDULE_RESET_MONTH", true);
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_work_schedule_calendar, args);
        idleUntil(() -> true);
        // Child 1 of the calendar's root is the day grid. Child 0 holds the month navigation,
        // whose first child the last test clicks to go to the previous month.
        return (RecyclerView) ((ViewGroup) shown(home).requireView()).getChildAt(1);
    }

    /** The text of a day's cell, bound as the grid binds it. */
    private static String cell(RecyclerView grid, int dayOfMonth) {
        // Positions start at 0, so day d is bound at d - 1; for example, the 15th is bound at 14.
        // A newly bound holder lets any day be read without scrolling.
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, dayOfMonth - 1);
        StringBuilder text = new StringBuilder();
        collect(holder.itemView, text);
        return text.toString();
    }

    /**
     * Clicking the bound cell is expected to navigate to the day screen, whose root is returned
     * after idling.
     */
    private View openDay(RecyclerView grid, int dayOfMonth) throws InterruptedException {
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, dayOfMonth - 1);
        holder.itemView.performClick();
        idleUntil(() -> true);
        return shown(home).requireView();
    }

    @Test
    public void monthShowsEachDayWithItsEntries() throws Exception {
        RecyclerView grid = openCalendar(today);
        assertTrue(idleUntil(() -> cell(grid, today.getDayOfMonth()).contains("Dhanmondi")));
        assertEquals(today.lengthOfMonth(), grid.getAdapter().getItemCount());
        // A day with no entry other than today: the 1st, or the 2nd when today is the 1st.
        int other = today.getDayOfMonth() == 1 ? 2 : 1;
        // An empty cell's text is expected to begin with an empty piece, then the day number and
        // the short weekday name in the default locale, as in " | 1 | Mon".
        assertEquals(" | " + other + " | " + today.withDayOfMonth(other).getDayOfWeek().getDisplayName(
                java.time.format.TextStyle.SHORT, java.util.Locale.getDefault()), cell(grid, other));
    }

    @Test
    public void dayScheduleAddsATourAndTheCalendarShowsIt() throws Exception {
        RecyclerView grid = openCalendar(today);
        idleUntil(() -> cell(grid, today.getDayOfMonth()).contains("Dhanmondi"));
        View day = openDay(grid, today.getDayOfMonth());
        assertEquals(R.id.dest_work_schedule_add, destination(home));
        ViewGroup entries = day.findViewById(R.id.entry_container);
        assertTrue(idleUntil(() -> entries.getChildCount() == 1)); // the planned route

        // Without a route or PJP permission the dialog opens on a tour.
        day.findViewById(R.id.btn_add_entry).performClick();
        idleUntil(() -> true);
        // The entry dialog is a child fragment of the day screen under the tag "filter".
        Fragment dialog = shown(home).getChildFragmentManager().findFragmentByTag("filter");
        View form = dialog.requireView();
        Spinner purposes = form.findViewById(R.id.spinner_territory);
        assertTrue(idleUntil(() -> purposes.getCount() == 3)); // the prompt and the synced purposes
        assertEquals("Purpose", ((TextView) form.findViewById(R.id.tv_territory_label)).getText().toString()); // its heading
        // Index 2 is the second synced purpose, after the prompt at 0; later checks expect it to
        // be Training.
        purposes.setSelection(2);
        ((EditText) form.findViewById(R.id.et_destination)).setText("Chattogram");
        idleUntil(() -> true);
        form.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        // The tour joins the day's entries as soon as the dialog submits, before the day itself is
        // submitted.
        assertEquals(2, entries.getChildCount());
        StringBuilder text = new StringBuilder();
        collect(entries, text);
        assertTrue(text.toString(), text.toString().contains("Chattogram") && text.toString().contains("Training"));

        // The grid is fetched again from the calendar now shown, rather than reusing the old
        // reference.
        day.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_work_schedule_calendar));
        RecyclerView again = (RecyclerView) ((ViewGroup) shown(home).requireView()).getChildAt(1);
        assertTrue(idleUntil(() -> cell(again, today.getDayOfMonth()).contains("Chattogram")));
        assertTrue(cell(again, today.getDayOfMonth()).contains("Dhanmondi"));
        // reopened, the saved tour names its purpose, from the synced tour purposes
        ViewGroup saved = openDay(again, today.getDayOfMonth()).findViewById(R.id.entry_container);
        // Two entries after reopening means the tour was saved alongside the route, not only kept
        // on screen.
        assertTrue(idleUntil(() -> saved.getChildCount() == 2));
        text.setLength(0);
        collect(saved, text);
        assertTrue(text.toString(), text.toString().contains("Chattogram | Purpose: Training"));
    }

    /** The entry dialog re-created with its screen (as on a rotation) still hands its tour to the day. */
    @Test
    public void aReCreatedEntryDialogStillAddsItsTour() throws Exception {
        // The route is planned a month back, so the current month's days start empty.
        RecyclerView grid = openCalendar(today.minusMonths(1));
        openDay(grid, today.getDayOfMonth()).findViewById(R.id.btn_add_entry).performClick();
        idleUntil(() -> true);
        // recreate builds a new HomeActivity while home still refers to the old one. The new one
        // is found as the resumed HomeActivity that is not home.
        home.recreate();
        idleUntil(() -> true);
        Activity again = null;
        for (Activity resumed : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            if (resumed instanceof com.dalveno.generic.ui.HomeActivity && resumed != home) again = resumed;
        }
        View day = shown(again).requireView();
        // The "filter" dialog is looked up in the re-created screen, which the test expects the
        // fragment manager to have restored.
        View form = shown(again).getChildFragmentManager().findFragmentByTag("filter").requireView();
        ((EditText) form.findViewById(R.id.et_destination)).setText("Chattogram");
        form.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        StringBuilder text = new StringBuilder();
        collect(day.findViewById(R.id.entry_container), text);
        // The tour must reach the re-created day screen's entry container, not the one that was
        // destroyed.
        assertTrue(text.toString(), text.toString().contains("Chattogram"));
    }

    @Test
    public void emptyDayIsNotSubmittedAndADialogNeedsADestination() throws Exception {
        RecyclerView grid = openCalendar(today.minusMonths(1));
        View day = openDay(grid, today.getDayOfMonth());
        day.findViewById(R.id.btn_submit).performClick();
        // Waits for a dialog to appear rather than idling a single time.
        idleUntil(() -> dialogText() != null);
        assertTrue(dialogText().contains(home.getString(R.string.work_schedule_submit_validation_no_data)));
        // The empty submit left the app on the day screen.
        assertEquals(R.id.dest_work_schedule_add, destination(home));

        day.findViewById(R.id.btn_add_entry).performClick();
        idleUntil(() -> true);
        View form = shown(home).getChildFragmentManager().findFragmentByTag("filter").requireView();
        // Submitted with no destination typed.
        form.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        assertTrue(dialogText().contains(home.getString(R.string.work_schedule_validation_enter_destination)));
        // The rejected tour adds nothing to the day.
        assertEquals(0, ((ViewGroup) day.findViewById(R.id.entry_container)).getChildCount());
    }

    @Test
    public void withTheRoutePermissionARouteIsPickedAndSaved() throws Exception {
        RecyclerView grid = openCalendar(today.minusMonths(1), "WORK_SCHEDULE_UPDATE_BY_ROUTE_PLAN");
        // Tomorrow's day of the month, wrapping to 1 on the last day; for example, the 31st of a
        // 31-day month gives 1.
        int tomorrow = today.getDayOfMonth() == today.lengthOfMonth() ? 1 : today.getDayOfMonth() + 1;
        View day = openDay(grid, tomorrow);
        day.findViewById(R.id.btn_add_entry).performClick();
        idleUntil(() -> true);
        View form = shown(home).getChildFragmentManager().findFragmentByTag("filter").requireView();
        RecyclerView routes = form.findViewById(R.id.rv_routes);
        assertTrue(idleUntil(() -> routes.getAdapter().getItemCount() == 1)); // the lowest-level market
        // With the route permission, the tour section is hidden and routes are offered instead.
        assertEquals(View.GONE, form.findViewById(R.id.section_tour).getVisibility());
        // The single route row is bound and clicked to select it before the dialog is submitted.
        RecyclerView.ViewHolder row = routes.getAdapter().createViewHolder(routes, 0);
        routes.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        form.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        day.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(() -> destination(home) == R.id.dest_work_schedule_calendar));
        RecyclerView again = (RecyclerView) ((ViewGroup) shown(home).requireView()).getChildAt(1);
        // That day had no seeded entry, so Dhanmondi in its cell comes from the picked route.
        assertTrue(idleUntil(() -> cell(again, tomorrow).contains("Dhanmondi")));
    }

    @Test
    public void aPastDayOfAnEarlierMonthKeepsItsEntries() throws Exception {
        // The first of last month.
        LocalDate planned = today.minusMonths(1).withDayOfMonth(1);
        RecyclerView grid = openCalendar(planned);
        ((ViewGroup) ((ViewGroup) shown(home).requireView()).getChildAt(0)).getChildAt(0).performClick(); // the previous month
        assertTrue(idleUntil(() -> cell(grid, 1).contains("Dhanmondi")));
        // After moving back, the grid holds last month's days, for example 28 for a non-leap
        // February.
        assertEquals(planned.lengthOfMonth(), grid.getAdapter().getItemCount());
        ViewGroup entries = openDay(grid, 1).findViewById(R.id.entry_container);
        assertTrue(idleUntil(() -> entries.getChildCount() == 1));
        // The past day's entry shows no delete button.
        assertEquals(View.GONE, entries.getChildAt(0).findViewById(R.id.btn_delete).getVisibility());
    }
}
