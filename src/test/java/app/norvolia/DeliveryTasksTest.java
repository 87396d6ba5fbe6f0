/*
 * Checks the retailer-to-dealer delivery tasks. The list loader sends the market from its filter,
 * and details, receive and cancel each turn an unknown delivery id into an EmptyResult. later()
 * leaves starting the server to each test: the first test edits the standard seed before starting
 * it, and the second starts it with null.
 */
package app.norvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ZenvoVelFilter;
import app.sync.EmptyResult;
import app.zenvovel.RetailerChallanDetailsFetch;
import stubs.backend.BackendRule;

/** The retailer-to-dealer delivery tasks' rules under the delivery screen (13.2): the market filter and unknown deliveries. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTasksTest {
    @Rule
    public final BackendRule backend = BackendRule.plain().later();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFilterSendsItsOneMarket() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // The third delivery in the seed is moved to market 12, so a market-12 filter should
        // return that delivery alone, id 2743.
        seed.getAsJsonObject("data").getAsJsonArray("retailerToDealerDelivery").get(2).getAsJsonObject().addProperty("marketId", 12);
        backend.start(seed.toString());
        ZenvoVelFilter filter = new ZenvoVelFilter();
        MarketDTO market = new MarketDTO();
        market.setId(12L);
        filter.setMarket(market);
        ZenvoVelListLoader task = new ZenvoVelListLoader(app, backend);
        task.setFilter(filter);
        task.execute();
        List<Long> ids = new ArrayList<>();
        // The loader delivers a plain list, and each element is cast to read its id.
        for (Object delivery : (List<?>) backend.next()) ids.add(((RetailerToDealerDeliveryChallanDTO) delivery).getId());
        assertEquals(List.of(2743L), ids);
    }

    @Test
    public void anUnknownDeliveryIsNeitherShownReceivedNorCancelled() throws Exception {
        backend.start(null);
        new RetailerChallanDetailsFetch(app, backend).fetchChallan(9999L);
        assertTrue(backend.next() instanceof EmptyResult);
        // Gson builds a DTO that holds only the id 9999, which is enough for the receive call to
        // name a delivery the server lacks.
        RetailerToDealerDeliveryChallanDTO unknown = new com.google.gson.Gson().fromJson("{\"id\": 9999}", RetailerToDealerDeliveryChallanDTO.class);
        new DeliveryReceiveSubmitter(app, backend).receiveDelivery(unknown);
        assertTrue(backend.next() instanceof EmptyResult);
        new DeliveryCancelSubmitter(app, backend).cancelDelivery(9999L);
        assertTrue(backend.next() instanceof EmptyResult);
    }
}
