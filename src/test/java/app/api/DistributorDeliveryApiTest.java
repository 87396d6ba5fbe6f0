/*
 * Runs each distributor-delivery call of DistributorDeliveryService against the stub backend
 * installed by BackendRule, through the client that ApiFactory.createFmcgClient builds for the
 * Robolectric application. The single test chains the calls in order. The id returned by the add
 * call feeds the details and both cancel calls, so the add must come before them.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ApiFactory;
import stubs.backend.BackendRule;

/**
 * Distributor deliveries (job 13.3; no task or screen calls them, and their replies carry only the
 * envelope): the API as the tasks make their calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributorDeliveryApiTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addsAdvisesListsShowsAndCancelsADistributorDelivery() throws Exception {
        DistributorDeliveryService api = ApiFactory.createFmcgClient(app).create(DistributorDeliveryService.class);
        DistributorDeliveryChallanDTO challan = new DistributorDeliveryChallanDTO();
        assertEquals(200, api.getDistributorDeliveryAdvice(challan).execute().body().getStatusCode());
        // The add reply's data id is the only handle the later calls have, and the details call
        // and both cancels use it.
        long id = api.addDistributorDelivery(challan).execute().body().getData().getId();
        assertEquals(200, api.listDistributorDeliveries(new SearchCriteriaDTO()).execute().body().getStatusCode());
        assertEquals(200, api.getDistributorDeliveryDetails(id).execute().body().getStatusCode());
        assertTrue(api.cancelDistributorDelivery(id).execute().body().getData().getSuccess());
        // id + 1 names a delivery the backend never created, so the stub reports status 404 in the
        // reply body instead of a success flag.
        assertEquals(404, api.cancelDistributorDelivery(id + 1).execute().body().getStatusCode());
    }
}
