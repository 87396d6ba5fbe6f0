/*
 * Checks the market sales presenter, which is given a SolnoToState period and a solno-to id of 3
 * and delivers a list of MarketDailySalesAndCollectionPerformanceDTO rows. The test flattens each
 * row to its market name, date, sales target and amount, and collection target and amount, so a
 * single string-list comparison covers every field. A stopped server must yield an EmptyResult.
 */
package app.sales.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.MarketDailySalesAndCollectionPerformanceDTO;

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

/** The markets' daily sales and collection against their targets (17.9); no screen calls it. */
@RunWith(RobolectricTestRunner.class)
public class MarketSalesPresenterTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The period's day (10 December) stands for its whole month, in the market level asked for; the sales are the day's secondary orders. */
    @Test
    public void listsTheLevelsMarketsOfThePeriodsWholeMonth() throws Exception {
        SolnoToState period = new SolnoToState();
        // GregorianCalendar counts months from zero, so 11 is December and the date is 10 December
        // 2026; the rows that come back are dated the 5th and the 15th.
        period.setDate(new GregorianCalendar(2026, 11, 10));
        MarketSalesPresenter task = new MarketSalesPresenter(app, backend);
        task.setPeriod(period);
        task.setSolnoToId(3L);
        task.execute();
        List<String> rows = new ArrayList<>();
        // Rows are cast from an untyped list in the order delivered, and the expected list fixes
        // that order, the 5th before the 15th.
        for (Object o : (List<?>) backend.next()) {
            MarketDailySalesAndCollectionPerformanceDTO row = (MarketDailySalesAndCollectionPerformanceDTO) o;
            rows.add(row.getMarket().getMarketName() + " " + row.getDate() + " " + row.getSalesTarget() + " " + row.getSalesAmount()
                    + " " + row.getCollectionTarget() + " " + row.getCollectionAmount());
        }
        // Only the second row has sales, 960.0. The targets repeat on each row: 12000.0 for sales
        // and 8000.0 for collection.
        assertEquals(List.of("Dhanmondi 2026-12-05 12000.0 0.0 8000.0 7000.0", "Dhanmondi 2026-12-15 12000.0 960.0 8000.0 6000.0"), rows);
    }

    @Test
    public void anUnreachableServerReportsAnEmptyResult() throws Exception {
        backend.server.stop();
        // No period or id is set here; the failure path is reached through the stopped server
        // alone.
        new MarketSalesPresenter(app, backend).execute();
        assertTrue(backend.next() instanceof EmptyResult);
    }
}
