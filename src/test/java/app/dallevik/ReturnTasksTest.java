/*
 * Checks several return tasks against the plain stub backend, each reading its result from
 * backend.next(). The rule's later() lets a test edit the seed before calling backend.start, or
 * pass null to start. The tests cover a distributor filter on the list, lookups of an id that has
 * no return behind it, and a rejection followed by a read of the stored status.
 */
package app.dallevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.RetailerReturnDetailsDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.alviro.RetailerReturnDetailsLoader;
import app.customerreturn.CustomerReturnApprover;
import app.databinding.DalleVikFilter;
import app.retailer.returns.RetailerReturnDetailsPresenter;
import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/**
 * The return tasks' rules under the return screens: the distributor filter of the list (14.9), unknown
 * returns (14.5, 14.8, 14.9) and a rejection (14.6).
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnTasksTest {
    @Rule
    public final BackendRule backend = BackendRule.plain().later();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListFilterSendsItsOneDistributor() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // The second distributor return row is given distributor 302. The filter on 302 must then
        // yield only id 2772.
        seed.getAsJsonObject("data").getAsJsonArray("distributorDalleVik").get(1).getAsJsonObject().addProperty("distributorId", 302);
        backend.start(seed.toString());
        DalleVikFilter filter = new DalleVikFilter();
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(302L);
        filter.setDistributor(distributor);
        DalleVikListLoader task = new DalleVikListLoader(app, backend);
        task.setFilter(filter);
        task.execute();
        List<Long> ids = new ArrayList<>();
        // Results are reduced to ids in the order they were delivered.
        for (Object dalleVik : (List<?>) backend.next()) ids.add(((DalleVikDTO) dalleVik).getId());
        assertEquals(List.of(2772L), ids);
    }

    @Test
    public void anUnknownReturnShowsNothing() throws Exception {
        backend.start(null);
        // No return has id 9999, so each of the three detail paths must deliver an EmptyResult
        // rather than a DTO.
        new DistributorDalleVikTask(app, backend).fetchDetails(9999L);
        assertTrue(backend.next() instanceof EmptyResult);
        new RetailerReturnDetailsLoader(app, backend).load(9999L);
        assertTrue(backend.next() instanceof EmptyResult);
        new RetailerReturnDetailsPresenter(app, backend).loadReturnDetails(9999L);
        assertTrue(backend.next() instanceof EmptyResult);
    }

    @Test
    public void aRejectedReturnIsStoredRejected() throws Exception {
        backend.start(null);
        CustomerReturnDTO rejection = new CustomerReturnDTO();
        rejection.setId(2751L);
        rejection.setApproved(false);
        // The approver is called with false, matching the DTO's approved flag. The status is then
        // read back through a separate loader, so the rejection must persist in the backend.
        new CustomerReturnApprover(app, backend).approve(rejection, false);
        assertEquals(false, backend.next()); // the approver reports the decision
        new RetailerReturnDetailsLoader(app, backend).load(2751L);
        // The loader exposes the stored decision as the text REJECTED.
        assertEquals("REJECTED", ((RetailerReturnDetailsDTO) backend.next()).getApprovalStatus());
    }
}
