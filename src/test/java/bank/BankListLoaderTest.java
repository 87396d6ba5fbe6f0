package bank;

import static org.junit.Assert.assertEquals;

import com.dalveno.generic.ui.ProgramStartTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.BackendRule;

/** The banks a payment names (job 7.11; its host, the payment screen, is not built yet). */
@RunWith(RobolectricTestRunner.class)
public class BankListLoaderTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void listsTheBanks() throws Exception {
        new BankListLoader(ProgramStartTest.signIn(), backend).execute();
        assertEquals(2, ((List<?>) backend.next()).size());
    }
}
