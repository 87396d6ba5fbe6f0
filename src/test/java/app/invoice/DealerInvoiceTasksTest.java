/*
 * Runs the dealer-invoice tasks against the invoices the server already holds: a filtered list, an
 * order-scoped list, a details load, a create, and a cancel sent through the approve task. Each
 * task reports to the backend rule, and the test reads that result with backend.next(). list()
 * wraps the list task and reduces a page to its invoice ids. A details load of an unknown id ends
 * in EmptyResult.
 */
package app.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DealerInvoiceDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.response.DealerInvoiceListResponseData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import app.databinding.InvoiceFilter;
import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/** Dealer invoices (job 8.9; no screen calls the tasks yet): list, details, create and cancel against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DealerInvoiceTasksTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsShowsCreatesAndCancelsDealerInvoices() throws Exception {
        InvoiceFilter filter = new InvoiceFilter();
        filter.setInvoiceStatusFilter("APPROVED");
        // GregorianCalendar months count from zero, so 11 is December and the range is 1 to 31
        // December 2026.
        filter.setFromDate(new GregorianCalendar(2026, 11, 1));
        filter.setToDate(new GregorianCalendar(2026, 11, 31));
        MarketDTO market = new MarketDTO();
        market.setId(11L);
        filter.setMarket(market);
        assertEquals(List.of(601L), list(filter, null)); // 602 is pending, 603 is of November

        // A fresh task is made for each load; 602 can be shown here even though the APPROVED
        // filter left it out of the list.
        new DealerInvoiceDetailsTask(app, backend).loadDetails(602L);
        DealerInvoiceDTO shown = (DealerInvoiceDTO) backend.next();
        assertEquals(502L, (long) shown.getDealer().getId());
        assertEquals(8400.0, shown.getTotalAmount(), 0);

        DealerInvoiceDTO invoice = new DealerInvoiceDTO();
        DealerDTO dealer = new DealerDTO();
        dealer.setId(501L);
        invoice.setDealer(dealer);
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(301L);
        invoice.setDistributor(distributor);
        invoice.setDate("2026-12-16");
        invoice.setTotalAmount(3200.0);
        new DealerInvoiceSaveTask(app, backend).save(invoice);
        Long id = ((BaseAddResponse) backend.next()).getData().getId();

        // The DTO carries only the id, with no approval flag set; sent through the approve task,
        // it leaves the stored invoice CANCELLED while its amount stays 3200.
        ApproveDisapproveDTO cancel = new ApproveDisapproveDTO();
        cancel.setId(id);
        new DealerInvoiceApproveTask(app, backend).approve(cancel);
        assertTrue(((BaseApproveResponseData) backend.next()).getSuccess());
        new DealerInvoiceDetailsTask(app, backend).loadDetails(id);
        DealerInvoiceDTO stored = (DealerInvoiceDTO) backend.next();
        assertEquals(3200.0, stored.getTotalAmount(), 0);
        assertEquals("CANCELLED", stored.getApprovalStatus());
    }

    @Test
    public void listsTheOrdersInvoicesWithoutAFilter() throws Exception {
        // With no filter, the order id alone narrows the list: order 552 has invoice 602.
        assertEquals(List.of(602L), list(null, 552L));
    }

    @Test
    public void aRefusedReplyReportsAnEmptyResult() throws Exception {
        new DealerInvoiceDetailsTask(app, backend).loadDetails(999L);
        assertTrue(backend.next() instanceof EmptyResult);
    }

    /**
     * Either argument may be null; both setters are called every time, so a null filter or order
     * id is passed to the task as it is.
     */
    private List<Long> list(InvoiceFilter filter, Long orderId) throws InterruptedException {
        DealerInvoiceListTask task = new DealerInvoiceListTask(app, backend);
        task.setFilter(filter);
        task.setOrderId(orderId);
        task.execute();
        List<Long> ids = new ArrayList<>();
        for (DealerInvoiceDTO i : ((DealerInvoiceListResponseData) backend.next()).getContent()) ids.add(i.getId());
        return ids;
    }
}
