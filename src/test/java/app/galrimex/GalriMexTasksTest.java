/*
 * Exercises the dealer-order tasks end to end: create, save a change, preview, list with and
 * without a filter, and load by id, plus the approve and close calls made straight through
 * GalriMexApi. Tasks report to the backend rule, read with backend.next(). stored(id) reads an
 * order back through a Retrofit client from ApiFactory, so assertions check what the server kept
 * rather than only what a task returned. Unknown ids come back as EmptyResult, and a refused save
 * shows a toast that appends the local saved order's id to the server's message.
 */
package app.galrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.api.GalriMexApi;
import app.core.ApiFactory;
import app.databinding.DateRangeFilter;
import app.model.AddResultHolder;
import app.model.OrderEntity;
import app.sync.EmptyResult;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.GalriMexListResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendRule;

/** Dealer orders (8.5-8.8; no screen calls them): the tasks and the approve/close calls against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalriMexTasksTest {
    /**
     * Nothing here starts the server, so the tests rely on the orders it already holds, such as
     * 611 and 612 and the orders of dealers 501 and 502.
     */
    @Rule
    public final BackendRule backend = BackendRule.plain();

    private final Context context = RuntimeEnvironment.getApplication();

    /** An order of dealer 501 from distributor 301: 12 of product 101. */
    private static GalriMexDTO order() {
        GalriMexDTO order = new GalriMexDTO();
        DealerDTO dealer = new DealerDTO();
        dealer.setId(501L);
        order.setDealer(dealer);
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(301L);
        order.setDistributor(distributor);
        OrderDetailsBaseDTO line = new OrderDetailsBaseDTO();
        ProductDTO product = new ProductDTO();
        product.setId(101L);
        line.setProduct(product);
        line.setQuantity(12.0);
        List<OrderDetailsBaseDTO> lines = new ArrayList<>();
        lines.add(line);
        order.setOrderDetails(lines);
        return order;
    }

    private GalriMexApi api() {
        return ApiFactory.createFmcgClient(context).create(GalriMexApi.class);
    }

    private GalriMexDTO stored(long id) throws Exception {
        // Reads the order as the server now holds it, through a synchronous execute() on the test
        // thread.
        return api().getGalriMex(id).execute().body().getData().getGalriMex();
    }

    @Test
    public void createsAnOrderAndSavesItsChange() throws Exception {
        new GalriMexCreateTask(context, backend).create(order());
        long id = ((BaseAddResponse) backend.next()).getData().getId();
        // The server's copy is edited and resubmitted, so the save carries every stored field plus
        // the new payment type.
        GalriMexDTO change = stored(id);
        change.setPaymentType("CREDIT");
        new GalriMexSaveTask(context, backend).submit(change);
        assertEquals(id, (long) ((AddResultHolder) backend.next()).getResponse().getData().getId());
        GalriMexDTO saved = stored(id);
        assertEquals(501L, (long) saved.getDealer().getId());
        assertEquals("CREDIT", saved.getPaymentType());
        // The save leaves the approval status at PENDING.
        assertEquals("PENDING", saved.getApprovalStatus());
    }

    /** A null order is still sent, as an empty one. */
    @Test
    public void createsAnEmptyOrderForNone() throws Exception {
        new GalriMexCreateTask(context, backend).create(null);
        // The reply's id is looked up right away; a created order starts PENDING even with no
        // dealer or lines.
        assertEquals("PENDING", stored(((BaseAddResponse) backend.next()).getData().getId()).getApprovalStatus());
    }

    /** A refused save names the saved order it came from. */
    @Test
    public void aRefusedSaveNamesThePendingOrder() throws Exception {
        GalriMexDTO gone = order();
        gone.setId(999L);
        OrderEntity pending = new OrderEntity();
        pending.setId(42L);
        // The OrderEntity is a local record here; its id 42 reaches the message, giving the
        // server's text followed by "Saved order: 42".
        new GalriMexSaveTask(context, backend).submitWithPendingOrder(gone, pending);
        assertTrue(backend.next() instanceof EmptyResult);
        assertEquals("No galriMex with id 999 Saved order: 42", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewsAnOrderWithoutStoringIt() throws Exception {
        new GalriMexFetchTask(context, backend).fetchDetails(order());
        GalriMexDTO preview = (GalriMexDTO) backend.next();
        // A null id means the preview was built from the request without being stored, yet it
        // already has the PENDING status and the request's product line.
        assertNull(preview.getId());
        assertEquals("PENDING", preview.getApprovalStatus());
        assertEquals(101L, (long) preview.getOrderDetails().get(0).getProduct().getId());
    }

    @Test
    public void listsDealerOrdersByTheFilter() throws Exception {
        GalriMexListTask task = new GalriMexListTask(context, backend);
        task.execute();
        // With no filter set, the list holds the orders of both dealers, 501 then 502.
        assertEquals(List.of(501L, 502L), dealers((GalriMexListResponseData) backend.next()));

        DateRangeFilter filter = new DateRangeFilter();
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(301L);
        filter.setDistributor(distributor);
        MarketDTO market = new MarketDTO();
        market.setId(11L);
        filter.setMarket(market);
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.set(2026, Calendar.DECEMBER, 10);
        to.set(2026, Calendar.DECEMBER, 31);
        filter.setFromDate(from);
        filter.setToDate(to);
        // The same task is reused: setFilter replaces the empty filter, and distributor 301,
        // market 11 and 10 to 31 December 2026 narrow the list to dealer 502's order alone.
        filter.setPaymentType("ALL"); // every payment type
        task.setFilter(filter);
        task.execute();
        assertEquals(List.of(502L), dealers((GalriMexListResponseData) backend.next()));
    }

    /**
     * Maps a list page to its orders' dealer ids, keeping the server's order so whole lists can be
     * compared.
     */
    private static List<Long> dealers(GalriMexListResponseData data) {
        List<Long> ids = new ArrayList<>();
        for (GalriMexDTO order : data.getContent()) ids.add(order.getDealer().getId());
        return ids;
    }

    /** An unknown id is refused: EmptyResult. */
    @Test
    public void loadsAnOrderById() throws Exception {
        GalriMexDetailsTask task = new GalriMexDetailsTask(context, backend);
        task.loadDetails(611L);
        GalriMexDTO order = (GalriMexDTO) backend.next();
        assertEquals(501L, (long) order.getDealer().getId());
        assertEquals("Mango Juice 250ml", order.getOrderDetails().get(0).getProduct().getName());
        // The same task instance serves a second load; the unknown id yields EmptyResult rather
        // than an order.
        task.loadDetails(999L);
        assertTrue(backend.next() instanceof EmptyResult);
    }

    @Test
    public void approvesAndClosesAnOrder() throws Exception {
        ApproveDisapproveDTO approve = new ApproveDisapproveDTO();
        approve.setId(612L);
        approve.setIsApproved(true);
        // Approve and close go through the API directly, and each stored(612) read confirms the
        // change: APPROVED after the approve, CLOSED after the close.
        assertEquals(200, api().approveGalriMex(approve).execute().body().getStatusCode());
        assertEquals("APPROVED", stored(612).getApprovalStatus());
        assertEquals(612L, (long) api().closeGalriMex(612L).execute().body().getData().getId());
        assertEquals("CLOSED", stored(612).getApprovalStatus());
    }
}
