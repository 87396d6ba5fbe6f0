package app.engagement.api;

import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.dalveno.gazi.R;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendRule;

/** Sync, for a user who may view customer engagements, keeps the customers visited today on the device (job 9.12). */
@RunWith(RobolectricTestRunner.class)
public class VisitedCustomerIdLoaderTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    /** Each customer demo visited today, once: not one of another day, nor one another user visited. */
    @Test
    public void syncKeepsEachCustomerVisitedTodayOnce() throws Exception {
        JsonObject seed = WorkersTest.seed();
        String today = "\"date\": \"" + LocalDate.now() + "\"}", yesterday = "\"date\": \"" + LocalDate.now().minusDays(1) + "\"}";
        seed.getAsJsonObject("data").remove("visit"); // customerEngagement is the visit store's customer visits: these alone
        seed.getAsJsonObject("data").add("customerEngagement", JsonParser.parseString("["
                + "{\"id\": 1101, \"customer\": {\"id\": 201}, \"userId\": 1, " + today + ", {\"id\": 1102, \"customer\": {\"id\": 201}, \"userId\": 1, " + today + ","
                + "{\"id\": 1103, \"customer\": {\"id\": 202}, \"userId\": 1, " + yesterday + ", {\"id\": 1104, \"customer\": {\"id\": 202}, \"userId\": 2, " + today + ","
                + "{\"id\": 1105, \"customer\": {\"id\": 203}, \"userId\": 1, " + today + "]"));
        backend.start(seed.toString());
        Activity home = signIn();
        String kept = home.getSharedPreferences("store_EngagementLocalStore", Context.MODE_PRIVATE).getString("engagements", "[]");
        List<Long> ids = new ArrayList<>();
        for (JsonElement visit : JsonParser.parseString(kept).getAsJsonArray()) {
            ids.add(visit.getAsJsonObject().getAsJsonObject("customer").get("id").getAsLong());
        }
        assertEquals(List.of(201L, 203L), ids);
    }

    /** Sync now, after a first sync: today's route plan is fetched again and stays kept beside the visits. */
    @Test
    public void syncNowKeepsTodaysRoutePlan() throws Exception {
        backend.start(WorkersTest.seed().toString());
        Activity home = signIn();
        // home's own today's task keeps the plan it shows too: it is left first
        androidx.navigation.Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_training_list);
        idleUntil(() -> true);
        while (shadowOf(home).getNextStartedActivity() != null) ; // what home started before
        home.startActivity(new android.content.Intent(home, com.dalveno.generic.ui.sync.SyncActivity.class)); // as its Sync now does
        Activity sync = follow(home);
        assertTrue(idleUntil(() -> shadowOf(sync).peekNextStartedActivity() != null)); // done, before home shows the plan itself
        assertNotNull(sync.getSharedPreferences("store_EngagementLocalStore", Context.MODE_PRIVATE).getString("market_ids", null));
    }
}
