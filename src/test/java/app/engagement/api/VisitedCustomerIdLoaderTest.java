package app.engagement.api;

import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.engagement2.VisitedRetailerCountTaskTest;
import stubs.backend.BackendRule;

/** Sync, for a user who may view customer engagements, keeps the visited customers on the device (job 9.12). */
@RunWith(RobolectricTestRunner.class)
public class VisitedCustomerIdLoaderTest {
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void syncKeepsEachVisitedCustomerOnce() throws Exception {
        JsonObject seed = VisitedRetailerCountTaskTest.seedWithVisits();
        seed.getAsJsonObject("data").getAsJsonArray("user").get(0).getAsJsonObject().getAsJsonObject("userRole")
                .getAsJsonArray("moduleList").get(0).getAsJsonObject().getAsJsonArray("resourceList")
                .add(JsonParser.parseString("{\"resourceEnum\": \"VIEW_CUSTOMER_ENGAGEMENT\", \"isSubscribed\": true}"));
        backend.start(seed.toString());
        Activity home = signIn();
        String kept = home.getSharedPreferences("store_EngagementLocalStore", Context.MODE_PRIVATE).getString("engagements", "[]");
        List<Long> ids = new ArrayList<>();
        for (JsonElement visit : JsonParser.parseString(kept).getAsJsonArray()) {
            ids.add(visit.getAsJsonObject().getAsJsonObject("customer").get("id").getAsLong());
        }
        assertEquals(List.of(201L, 202L, 203L), ids);
    }
}
