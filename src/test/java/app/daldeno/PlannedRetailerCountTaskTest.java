/*
 * Seeds the stub backend with four planned rows added under the seed's data object. It then runs
 * PlannedRetailerCountTask for market 11 on today's date and reads the count from backend.next().
 * The rule's later() lets the test change the seed before calling backend.start itself.
 */
package app.daldeno;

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

import java.time.LocalDate;
import java.util.Calendar;

import app.databinding.DateMarketState;
import stubs.backend.BackendRule;

/** The retailers planned in one market on one day (job 5.11; no screen calls it). */
@RunWith(RobolectricTestRunner.class)
public class PlannedRetailerCountTaskTest {
    @Rule
    public final BackendRule backend = BackendRule.plain().later();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void countsThePlannedRetailersOfTheMarketAndDay() throws Exception {
        JsonObject seed = WorkersTest.seed();
        LocalDate today = LocalDate.now();
        // Of the four rows, 711 and 712 match both the market and the day. 713 is for tomorrow and
        // 714 is for market 1, so the expected count is 2.
        seed.getAsJsonObject("data").add("zaltaRo", JsonParser.parseString("["
                + "{\"id\": 711, \"date\": \"" + today + "\", \"marketId\": 11, \"customerId\": 201},"
                + "{\"id\": 712, \"date\": \"" + today + "\", \"marketId\": 11, \"customerId\": 202},"
                + "{\"id\": 713, \"date\": \"" + today.plusDays(1) + "\", \"marketId\": 11, \"customerId\": 203},"
                + "{\"id\": 714, \"date\": \"" + today + "\", \"marketId\": 1, \"customerId\": 204}]"));
        backend.start(seed.toString());
        DateMarketState criteria = new DateMarketState();
        // Calendar.getInstance() and LocalDate.now() both take the current day, so the criteria
        // date matches the rows stamped with today.
        criteria.setDate(Calendar.getInstance());
        MarketDTO market = new MarketDTO();
        market.setId(11L);
        criteria.setMarket(market);
        // The task reads its criteria when execute runs, so setCriteria must come first.
        PlannedRetailerCountTask task = new PlannedRetailerCountTask(app, backend);
        task.setCriteria(criteria);
        task.execute();
        assertEquals(2, backend.next());
    }
}
