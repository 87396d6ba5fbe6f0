package app.engagement2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.databinding.DateMarketState;
import stubs.backend.BackendRule;

/** The count of retailers visited (job 9.12; no screen calls the task), narrowed by the filter's day and market. */
@RunWith(RobolectricTestRunner.class)
public class VisitedRetailerCountTaskTest {
    @Rule
    public final BackendRule backend = BackendRule.plain().later();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The seed with retailer visits: 201 and 202 in market 11 on the 10th, 202 there on the 11th, 203 in market 12 on the 10th. */
    public static JsonObject seedWithVisits() throws Exception {
        JsonObject seed = WorkersTest.seed();
        seed.getAsJsonObject("data").remove("visit"); // customerEngagement is the visit store's customer visits: these alone
        seed.getAsJsonObject("data").add("customerEngagement", JsonParser.parseString("["
                + "{\"id\": 1101, \"customer\": {\"id\": 201}, \"marketId\": 11, \"date\": \"2026-12-10\"},"
                + "{\"id\": 1102, \"customer\": {\"id\": 202}, \"marketId\": 11, \"date\": \"2026-12-10\"},"
                + "{\"id\": 1103, \"customer\": {\"id\": 202}, \"marketId\": 11, \"date\": \"2026-12-11\"},"
                + "{\"id\": 1104, \"customer\": {\"id\": 203}, \"marketId\": 12, \"date\": \"2026-12-10\"}]"));
        return seed;
    }

    private Object count(DateMarketState filter) throws InterruptedException {
        VisitedRetailerCountTask task = new VisitedRetailerCountTask(app, backend);
        task.setFilter(filter);
        task.fetch();
        return backend.next();
    }

    @Test
    public void countsTheVisitsOfTheDayInTheMarketOrAll() throws Exception {
        backend.start(seedWithVisits().toString());
        DateMarketState filter = new DateMarketState();
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 10);
        filter.setDate(day);
        MarketDTO market = new MarketDTO();
        market.setId(11L);
        filter.setMarket(market);
        assertEquals(2, count(filter));
        assertEquals(4, count(null));
    }
}
