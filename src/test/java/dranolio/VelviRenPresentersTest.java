/*
 * Checks three market target-achievement tasks for one market and month: search gives the primary
 * figures, filter the secondary and list the dealer's. Each task takes the same filter and reports
 * a list to the rule, and first() turns the first row into a "market: target/achievement" string.
 * With the server stopped, each task is expected to report an EmptyResult instead.
 */
package dranolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.VelviRenAchievementDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import app.databinding.SolnoToState;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/**
 * Market target achievement v2 (job 17.5; no screen calls it): primary, secondary and dealer achievement of a market's month; the
 * primary and secondary are the seeded orders' of December 2026 in Dhanmondi, the dealer's is seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class VelviRenPresentersTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Any day inside the month selects it, and the market is given by id 11 alone.
     */
    private static SolnoToState dhanmondiInDecember() {
        SolnoToState filter = new SolnoToState();
        filter.setDate(new GregorianCalendar(2026, Calendar.DECEMBER, 10));
        MarketDTO market = new MarketDTO();
        market.setId(11L);
        filter.setMarket(market);
        return filter;
    }

    /** The first row the task answers, as "market: target/achievement". */
    private String first(BaseTask task) throws InterruptedException {
        // loadData reports asynchronously to the rule, and next waits for that result.
        task.loadData();
        // Only the first row is read; an empty list would throw IndexOutOfBoundsException here.
        VelviRenAchievementDTO row = (VelviRenAchievementDTO) ((List<?>) backend.next()).get(0);
        // Double values print with a decimal part, so a target of 900000 appears as 900000.0.
        return row.getMarketName() + ": " + row.getTarget() + "/" + row.getAchievement();
    }

    @Test
    public void searchAnswersThePrimaryTargetAchievement() throws Exception {
        VelviRenSearchPresenter task = new VelviRenSearchPresenter(app, backend);
        task.setFilter(dhanmondiInDecember());
        // Primary: a target of 900000.0 against 25920.0 achieved.
        assertEquals("Dhanmondi: 900000.0/25920.0", first(task));
    }

    @Test
    public void filterAnswersTheSecondaryTargetAchievement() throws Exception {
        VelviRenFilterPresenter task = new VelviRenFilterPresenter(app, backend);
        task.setFilter(dhanmondiInDecember());
        // Secondary: a target of 60000.0 against 3552.0 achieved.
        assertEquals("Dhanmondi: 60000.0/3552.0", first(task));
    }

    @Test
    public void listAnswersTheDealerTargetAchievement() throws Exception {
        VelviRenListPresenter task = new VelviRenListPresenter(app, backend);
        task.setFilter(dhanmondiInDecember());
        // Dealer: a target of 30000.0 against 12500.0 achieved.
        assertEquals("Dhanmondi: 30000.0/12500.0", first(task));
    }

    @Test
    public void withTheServerGoneEachAnswersNothing() throws Exception {
        // With the server stopped, every request fails and each task takes its error path.
        backend.server.stop();
        for (BaseTask task : new BaseTask[] {new VelviRenSearchPresenter(app, backend),
                new VelviRenFilterPresenter(app, backend), new VelviRenListPresenter(app, backend)}) {
            task.loadData();
            assertTrue(backend.next() instanceof EmptyResult);
        }
    }
}
