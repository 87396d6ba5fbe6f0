package app.dashboard2;

import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.backend.BackendRule;

/** The legacy dashboard's view model over the data the sync fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void loadsTheMarketLevelsOfTheUsersRank() throws Exception {
        Activity home = signIn();
        DashboardViewModel viewModel = new DashboardViewModel(home.getApplication());
        // The user is a territory officer (rank 3): the region above is left out.
        assertEquals(Collections.singleton(3L), viewModel.getMarketsById().keySet());
        assertFalse(viewModel.getTrainings().isEmpty());
    }
}
