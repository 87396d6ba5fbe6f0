/*
 * Runs the secondary-order tasks from a FragmentActivity against a server seeded before each test
 * with four fenroBex orders. It covers submitting, saving a change, cancelling, resetting an
 * approval, and totalling a day's orders and ordering retailers. Tasks report to the backend rule,
 * and each test reads results with backend.next() in call order. stored() and the OrderApi client
 * read what the server kept, so assertions check the stored status text. The unknown id 999 is
 * refused each time with EmptyResult, and the save and the cancel also show a dialog naming it.
 */
package app.order5;

import static checkin.CheckInFragmentTest.stored;
import static com.dalveno.generic.ui.ProgramStartTest.dialogText;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.microservice.OrderAmountAndCountDto;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Calendar;

import app.api.OrderApi;
import app.core.ApiFactory;
import app.databinding.DateMarketState;
import app.model.AddResultHolder;
import app.order4.FenroBexResetPresenter;
import app.order4.FenroBexSaver;
import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/**
 * Secondary orders through OrderApi, as their hosts would call the tasks (no screen names them):
 * take and save (11.3), cancel (11.10), reset an approval (11.11), today's total and ordered
 * retailers of a market (11.13).
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryOrderTasksTest {
    /**
     * later() keeps the server from starting until start() below has added the test orders to the
     * seed.
     */
    @Rule
    public final BackendRule backend = BackendRule.plain().later();
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** Today two orders in market 11 and one in 12; yesterday one in 11. */
    @Before
    public void start() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // Dates are built from today, so the today/yesterday split holds on whatever day the tests
        // run.
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        seed.getAsJsonObject("data").add("fenroBex", JsonParser.parseString("["
                + "{\"id\": 2301, \"customer\": {\"id\": 201}, \"marketId\": 11, \"date\": \"" + today + "\", \"totalAmount\": 500.0},"
                + "{\"id\": 2302, \"customer\": {\"id\": 202}, \"marketId\": 11, \"date\": \"" + today + "\", \"totalAmount\": 250.5},"
                + "{\"id\": 2303, \"customer\": {\"id\": 203}, \"marketId\": 12, \"date\": \"" + today + "\", \"totalAmount\": 100.0},"
                + "{\"id\": 2304, \"customer\": {\"id\": 201}, \"marketId\": 11, \"date\": \"" + yesterday + "\", \"totalAmount\": 40.0}]"));
        backend.start(seed.toString());
    }

    private static FenroBexDTO order(long customerId) {
        FenroBexDTO order = new FenroBexDTO();
        CustomerDTO customer = new CustomerDTO();
        customer.setId(customerId);
        order.setCustomer(customer);
        return order;
    }

    /**
     * A Retrofit client for the same server, used to approve an order and to read one back outside
     * the tasks.
     */
    private OrderApi api() {
        return ApiFactory.createFmcgClient(activity).create(OrderApi.class);
    }

    @Test
    public void takesAnOrderAndSavesItsChange() throws Exception {
        new FenroBexAddTask(activity, backend).submit(order(201));
        // The add task's outcome is checked through its dialog text, waited for with idleUntil; no
        // result is taken from backend.next() for it.
        assertTrue(idleUntil(() -> String.valueOf(dialogText()).contains("The return was submitted.")));
        new FenroBexSubmitter(activity, backend).submit(order(201));
        long id = ((AddResultHolder) backend.next()).getResponse().getData().getId();
        FenroBexDTO change = order(202);
        change.setId(id);
        new FenroBexSaver(activity, backend).saveOrder(change);
        // The save's result is the bare order id as a Long, unlike the submitter's
        // AddResultHolder.
        assertEquals(id, (long) (Long) backend.next());
        FenroBexDTO saved = api().getFenroBexById(id).execute().body().getData().getFenroBex();
        assertEquals(202L, (long) saved.getCustomer().getId());
    }

    @Test
    public void aSaveOfNoStoredOrderIsRefused() throws Exception {
        FenroBexDTO gone = order(201);
        gone.setId(999L);
        new FenroBexSaver(activity, backend).saveOrder(gone);
        assertTrue(backend.next() instanceof EmptyResult);
        assertTrue(dialogText(), dialogText().contains("No fenroBex with id 999"));
    }

    @Test
    public void cancelsAnOrder() throws Exception {
        OrderCancelTask task = new OrderCancelTask(activity, backend);
        task.cancel(2301L);
        assertTrue(backend.next() instanceof com.dalveno.generic.response.BaseAddResponse);
        // Cancelling sets the stored order's ApprovalStatus to CANCELLED, read back from the
        // server's record at that path.
        assertTrue(stored(backend, "fmcgws/fenroBex/2301").contains("\"ApprovalStatus\":\"CANCELLED\""));
        task.cancel(999L);
        assertTrue(backend.next() instanceof EmptyResult);
        assertTrue(dialogText(), dialogText().contains("No fenroBex with id 999"));
    }

    @Test
    public void resetsAnApprovedOrder() throws Exception {
        ApproveDisapproveDTO approve = new ApproveDisapproveDTO();
        approve.setId(2302L);
        approve.setIsApproved(true);
        // Approving directly through the API puts 2302 into APPROVED first, so the reset has a
        // state to undo.
        api().approveOrder(approve).execute();
        assertTrue(stored(backend, "fmcgws/fenroBex/2302").contains("\"ApprovalStatus\":\"APPROVED\""));
        FenroBexResetPresenter presenter = new FenroBexResetPresenter(activity, backend);
        presenter.resetFenroBex(2302L);
        // Any non-empty result counts as success; the stored status then shows PENDING again.
        assertFalse(backend.next() instanceof EmptyResult);
        assertTrue(stored(backend, "fmcgws/fenroBex/2302").contains("\"ApprovalStatus\":\"PENDING\""));
        presenter.resetFenroBex(999L);
        assertTrue(backend.next() instanceof EmptyResult);
    }

    @Test
    public void totalsTodaysOrdersAndOrderingRetailersOfAMarket() throws Exception {
        DateMarketState filter = new DateMarketState();
        filter.setDate(Calendar.getInstance());
        MarketDTO market = new MarketDTO();
        market.setId(11L);
        // Today plus market 11 matches 2301 and 2302: count 2, total 500.0+250.5=750.5, and
        // ordering retailers 201 and 202, so 2.
        filter.setMarket(market);
        OrderTotalTask total = new OrderTotalTask(activity, backend);
        total.setFilter(filter);
        total.load();
        OrderAmountAndCountDto day = (OrderAmountAndCountDto) backend.next();
        assertEquals(2, (int) day.getCount());
        assertEquals(750.5, day.getTotal(), 0.001);
        RetailerCountTask retailers = new RetailerCountTask(activity, backend);
        retailers.setFilter(filter);
        retailers.load();
        assertEquals(2, backend.next());
        // All four orders then count: 500.0+250.5+100.0+40.0=890.5.
        total.setFilter(null); // no day or market: every order
        total.load();
        assertEquals(890.5, ((OrderAmountAndCountDto) backend.next()).getTotal(), 0.001);
    }
}
