package app.task;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendRule;

/** The number of retailers waiting for approval (job 6.12; no screen calls it). */
@RunWith(RobolectricTestRunner.class)
public class PendingRetailerCountTaskTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();

    @Test
    public void countsTheRetailersWaitingForApproval() throws Exception {
        new PendingRetailerCountTask(RuntimeEnvironment.getApplication(), backend).execute();
        assertEquals(1, backend.next()); // 203 of the seed's 201-203
    }
}
