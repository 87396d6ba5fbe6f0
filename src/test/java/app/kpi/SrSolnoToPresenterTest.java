package app.kpi;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/**
 * The SR's market level (part of 17.7's chain): no screen passes it on (KpiActivity's person KPI takes a
 * month and a user, no level), so the presenter is run directly against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SrSolnoToPresenterTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void givesTheSrMarketLevelIdOrAnEmptyResultWhenUnreachable() throws Exception {
        new SrSolnoToPresenter(RuntimeEnvironment.getApplication(), backend).execute();
        assertEquals(4L, backend.next());
        backend.server.stop();
        new SrSolnoToPresenter(RuntimeEnvironment.getApplication(), backend).execute();
        assertEquals(EmptyResult.class, backend.next().getClass());
    }
}
