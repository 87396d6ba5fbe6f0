/*
 * Calls the dealer delivery API directly through the createFmcgClient client, with the backend
 * rule answering, and walks through list, get, advise, add, approve and cancel in one run. The
 * steps share the backend's state: the unfiltered listing holds two deliveries after the advise
 * call. The id returned by add is what approve and the following get use. The cancel is checked by
 * reading the same delivery back.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ApiFactory;
import stubs.backend.BackendRule;

/** Dealer deliveries (job 8.12; no task or screen calls them): the API as the tasks make their calls. */
@RunWith(RobolectricTestRunner.class)
public class DealerDeliveryApiTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsAdvisesAddsApprovesAndCancelsDealerDeliveries() throws Exception {
        DealerDeliveryApi api = ApiFactory.createFmcgClient(app).create(DealerDeliveryApi.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setDealerId(502L);
        // The listing filtered by dealer 502 must put delivery 672 first, while delivery 671 must
        // belong to dealer 501.
        assertEquals(672L, (long) api.listDealerDeliveries(criteria).execute().body().getData().getContent().get(0).getId());
        assertEquals(501L, (long) api.getDealerDelivery(671L).execute().body().getData().getDealerDelivery().getDealer().getId());

        DealerDeliveryChallanDTO challan = new DealerDeliveryChallanDTO();
        DealerDTO dealer = new DealerDTO();
        dealer.setId(501L);
        challan.setDealer(dealer);
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(301L);
        challan.setDistributor(distributor);
        challan.setDate("2026-12-16");
        // The challan is built without an id, and the same object is sent to advise and then to
        // add.
        DealerDeliveryChallanDTO advised = api.adviseDealerDelivery(challan).execute().body().getData().getDealerDelivery();
        assertEquals(501L, (long) advised.getDealer().getId());
        assertEquals("PENDING", advised.getApprovalStatus());
        assertEquals(2, api.listDealerDeliveries(new SearchCriteriaDTO()).execute().body().getData().getContent().size());

        // Approve needs the id that add returned, so that id is set on the challan before it is
        // sent again.
        challan.setId(api.addDealerDelivery(challan).execute().body().getData().getId());
        assertTrue(api.approveDealerDelivery(challan).execute().body().getData().getSuccess());
        assertEquals("APPROVED", api.getDealerDelivery(challan.getId()).execute().body().getData().getDealerDelivery().getApprovalStatus());
        // Cancel takes only an id, here that of the listed delivery 672 rather than the one just
        // added.
        assertTrue(api.cancelDealerDelivery(672L).execute().body().getData().getSuccess());
        assertEquals("CANCELLED", api.getDealerDelivery(672L).execute().body().getData().getDealerDelivery().getApprovalStatus());
    }
}
