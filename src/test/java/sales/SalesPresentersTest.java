/*
 * Checks the two sales-against-target tasks for a month: one per distributor and one per market.
 * Each takes a period built from a day in the month and a level id, reports to the rule, and the
 * test flattens every row to "name target sales". With the server stopped, the distributor task is
 * expected to report an EmptyResult.
 */
package sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.DistributorSalesTargetDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.targetAndAchievement.VelviRenDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import app.databinding.SolnoToState;
import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/** The distributors' and the markets' sales of a month (the seeded secondary orders', 3,552 in December, the rejected one left out) against their targets (17.10); no screen calls them. */
@RunWith(RobolectricTestRunner.class)
public class SalesPresentersTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A day inside month index 11, December, with the level given by id alone.
     */
    private static SolnoToState december(long levelId) {
        SolnoToState period = new SolnoToState();
        period.setDate(new GregorianCalendar(2026, 11, 10));
        SolnoToDTO level = new SolnoToDTO();
        level.setId(levelId);
        period.setLevel(level);
        return period;
    }

    @Test
    public void listsTheDistributorsSalesOfTheMonth() throws Exception {
        DistributorSalesPresenter task = new DistributorSalesPresenter(app, backend);
        task.setPeriod(december(3));
        // The task reports through the rule, and next waits for its list.
        task.loadSales(1);
        List<String> rows = new ArrayList<>();
        for (Object o : (List<?>) backend.next()) {
            DistributorSalesTargetDTO row = (DistributorSalesTargetDTO) o;
            rows.add(row.getDistributor().getName() + " " + row.getTargetAmount() + " " + row.getSalesAmount());
        }
        // One distributor: a target of 300000.0 against 3552.0 sold in the month.
        assertEquals(List.of("Dhaka Distribution House 300000.0 3552.0"), rows);
    }

    /** Market sales (kind 1, type 1) of the month in the period's market level. */
    @Test
    public void listsTheMarketsSalesOfTheMonthInThePeriodsLevel() throws Exception {
        MarketSalesPresenter task = new MarketSalesPresenter(app, backend);
        task.setPeriod(december(3));
        task.setTargetKind(1);
        task.setSalesType(1);
        // Kind and type are set beforehand, since execute starts the request with the current
        // settings.
        task.execute();
        List<String> rows = new ArrayList<>();
        for (Object o : (List<?>) backend.next()) {
            VelviRenDTO row = (VelviRenDTO) o;
            rows.add(row.getMarket().getMarketName() + " " + row.getTargetAmount() + " " + row.getSalesAmount());
        }
        // The same 3552.0 of sales, measured against the market's target of 150000.0.
        assertEquals(List.of("Dhanmondi 150000.0 3552.0"), rows);
    }

    @Test
    public void anUnreachableServerReportsAnEmptyResult() throws Exception {
        // The server is stopped before the call, so the request fails and the task's error path
        // runs.
        backend.server.stop();
        new DistributorSalesPresenter(app, backend).loadSales(1);
        assertTrue(backend.next() instanceof EmptyResult);
    }
}
