/*
 * Seeds a user who holds the work-schedule view resource with four schedule entries, signs in, and
 * reads the home screen's cards through cardText. Only this user's entries for today may appear,
 * numbered in order, and the plan and task cards must no longer show their headings.
 */
package app.schedule;

import static app.dashboard3.TodayPjpFragmentTest.cardText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

/** Home's "today's work schedule" card, shown to a user who may view work schedules (job 5.12). */
@RunWith(RobolectricTestRunner.class)
public class TodayWorkScheduleFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void cardListsMyScheduleOfTodayInPlaceOfThePlanCards() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // The resource goes into the first user's first module, alongside whatever
        // WorkersTest.seed() already grants.
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"WORK_SCHEDULE_VIEW_WORK_SCHEDULE\", \"isSubscribed\": true}"));
        LocalDate today = LocalDate.now();
        // Entries 951 and 952 are today's and belong to user 1. Entry 953 is yesterday's and 954
        // belongs to user 2, so neither may appear.
        seed.getAsJsonObject("data").add("workSchedule", JsonParser.parseString("["
                + "{\"id\": 951, \"date\": \"" + today + "\", \"userId\": 1, \"workScheduleType\": \"ROUTE_PLAN\", \"displayLabel\": \"Route: Dhanmondi\"},"
                + "{\"id\": 952, \"date\": \"" + today + "\", \"userId\": 1, \"workScheduleType\": \"OFFICE\"},"
                + "{\"id\": 953, \"date\": \"" + today.minusDays(1) + "\", \"userId\": 1, \"displayLabel\": \"Yesterday's route\"},"
                + "{\"id\": 954, \"date\": \"" + today + "\", \"userId\": 2, \"displayLabel\": \"Someone else's route\"}]"));
        backend.start(seed.toString());
        Activity home = signIn();
        // Entry 952 has no displayLabel, so it shows its workScheduleType, OFFICE. The entries are
        // numbered 1 and 2 and joined by " | ".
        assertTrue(idleUntil(() -> cardText(home, R.id.llTodaysWorkSchedule).contains("1. Route: Dhanmondi | 2. OFFICE")));
        String card = cardText(home, R.id.llTodaysWorkSchedule);
        // The card text doubles as the failure message, so any leaked entry shows up in the
        // report.
        assertFalse(card, card.contains("Yesterday") || card.contains("Someone else"));
        // Neither the PJP card nor the task card may show its heading once the schedule card is
        // shown.
        assertFalse(cardText(home, R.id.llTodaysPjp).contains(home.getString(R.string.dashboard_v3_todays_pjp)));
        assertFalse(cardText(home, R.id.todays_task).contains(home.getString(R.string.dashboard_v3_todays_task)));
    }
}
