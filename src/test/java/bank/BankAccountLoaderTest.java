/*
 * Checks that BankAccountLoader, run against the test backend after sign-in, yields bank account
 * lists that BankAccountAdapter shows and filters. Each test sets the loader's distributor and
 * product line, executes it, and takes backend.next() as its result. An empty list brings up a "No
 * bank account found." dialog. A refused token gives an EmptyResult and an "Invalid response"
 * dialog. The last test calls the distributor account service directly and checks only the reply's
 * status code.
 */
package bank;

import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.OrganizationBankAccountDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorBankAccountListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.api.DistributorBankAccountService;
import app.core.ApiFactory;
import app.core.AuthPrefs;
import app.sync.EmptyResult;
import bankaccount.BankAccountAdapter;
import stubs.backend.BackendRule;

/**
 * The bank accounts a payment is made to (job 7.11; its host, the payment screen, is not built yet):
 * the organisation's accounts for a distributor and product line, searched in BankAccountAdapter, and
 * the distributor's own accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class BankAccountLoaderTest {
    /**
     * A fresh backend per test; load reads each loader's result from it with next().
     */
    @Rule
    public final BackendRule backend = BackendRule.program();

    private Object load(Activity home, Long distributorId, Long productLineId) throws InterruptedException {
        BankAccountLoader loader = new BankAccountLoader(home, backend);
        loader.distributorId = distributorId;
        loader.productLineId = productLineId;
        loader.execute();
        return backend.next();
    }

    /**
     * Keeps the adapter's order, so equality checks against it also check order.
     */
    private static List<String> accountNumbers(BankAccountAdapter adapter) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) numbers.add(adapter.getItem(i).getAccountNo());
        return numbers;
    }

    /**
     * Filtering finishes off the test thread, so this polls with idleUntil until the shown numbers
     * equal the expected list in order; it fails if they never match.
     */
    private static void search(BankAccountAdapter adapter, String query, String... expected) throws InterruptedException {
        adapter.getFilter().filter(query);
        assertTrue(idleUntil(() -> accountNumbers(adapter).equals(List.of(expected))));
    }

    @Test
    public void theDistributorsAccountsOfTheProductLineAreSearchedByBankBranchAndNumber() throws Exception {
        Activity home = signIn();
        List<?> line2 = (List<?>) load(home, 301L, 2L);
        assertEquals(List.of("0202-301-2"), accountNumbers(new BankAccountAdapter(home, (List<OrganizationBankAccountDTO>) line2)));

        BankAccountAdapter adapter = new BankAccountAdapter(home, (List<OrganizationBankAccountDTO>) load(home, 301L, null));
        assertEquals(List.of("0101-301-1", "0202-301-2"), accountNumbers(adapter));
        search(adapter, "bank gulshan", "0202-301-2", "0101-301-1"); // bank and branch match 802, only bank 801
        search(adapter, "0101", "0101-301-1");
        // An empty query brings back the whole list in its unfiltered order.
        search(adapter, "", "0101-301-1", "0202-301-2");
    }

    @Test
    public void aDistributorWithoutAccountsIsToldSo() throws Exception {
        Activity home = signIn();
        // A distributor with no accounts still gets a list, just an empty one.
        assertEquals(List.of(), load(home, 302L, null));
        assertTrue(dialogText().contains("No bank account found."));
    }

    @Test
    public void aRefusedListShowsTheError() throws Exception {
        Activity home = signIn();
        AuthPrefs.setAccessToken(home, "not-issued"); // the stand-in refuses a token it did not issue
        // A refused reply delivers an EmptyResult instead of a list.
        assertTrue(load(home, 301L, null) instanceof EmptyResult);
        assertTrue(dialogText().contains("Invalid response"));
    }

    @Test
    public void theDistributorsOwnAccountsAreListed() throws Exception {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setDistributorId(301L);
        DistributorBankAccountListResponse reply = ApiFactory.createFmcgClient(signIn()).create(DistributorBankAccountService.class)
                .listDistributorBankAccounts(criteria).execute().body();
        // Only the status code is checked, not the accounts in the body.
        assertEquals(200, reply.getStatusCode());
    }
}
