package app.dashboard2;

import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dalveno.generic.ui.ProgramStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.backend.StubBackend;

/** The legacy dashboard's view model over the data the sync fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {
    private StubBackend backend;

    @Before
    public void start() throws Exception {
        backend = ProgramStartTest.startBackend(StubBackend.start(0));
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("gazi.gateway.url");
    }

    @Test
    public void loadsTheMarketLevelsOfTheUsersRank() throws Exception {
        Activity home = signIn();
        DashboardViewModel viewModel = new DashboardViewModel(home.getApplication());
        // The user is a territory officer (rank 3): the region above is left out.
        assertEquals(Collections.singleton(3L), viewModel.getMarketsById().keySet());
        assertFalse(viewModel.getTrainings().isEmpty());
    }
}
