/*
 * Runs the retailer-to-dealer invoice tasks in sequence: create, list pending invoices for a
 * month, cancel, view details, and list again. Each task is given the rule as its listener, and
 * the test takes results in order with backend.next, so every call must report before its result
 * is read. The id returned by the create step links the later steps.
 */
package dealer.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.RetailerToDealerInvoiceDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.response.RetailerToDealerInvoiceListResponseData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import app.databinding.InvoiceFilter;
import app.norvolia.RetailerInvoiceDetailsLoader;
import stubs.backend.BackendRule;

/** Retailer-to-dealer invoices (job 12.9; no screen calls the tasks yet): create, list, view and cancel against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RetailerInvoiceTasksTest {
    /**
     * plain() starts the stub backend before each test, without the app's start-up steps.
     */
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createsListsShowsAndCancelsARetailersInvoiceToItsDealer() throws Exception {
        RetailerToDealerInvoiceDTO invoice = new RetailerToDealerInvoiceDTO();
        CustomerDTO retailer = new CustomerDTO();
        // Retailer and dealer are given by id alone.
        retailer.setId(202L);
        invoice.setRetailer(retailer);
        DealerDTO dealer = new DealerDTO();
        dealer.setId(501L);
        invoice.setDealer(dealer);
        invoice.setDate("2026-12-16");
        invoice.setTotalAmount(720.0);
        // The add reply comes back through the rule as a BaseAddResponse whose data holds the new
        // invoice's id.
        new RetailerInvoiceAdd(app, backend).addInvoice(invoice);
        Long id = ((BaseAddResponse) backend.next()).getData().getId();

        InvoiceFilter pending = new InvoiceFilter();
        pending.setInvoiceStatusFilter("PENDING");
        // Calendar months count from zero, so 11 is December; the range takes in the new invoice's
        // date on the 16th.
        pending.setFromDate(new GregorianCalendar(2026, 11, 1));
        pending.setToDate(new GregorianCalendar(2026, 11, 31));
        // Expected in reply order: a pending invoice already in the seed, 2711, followed by the
        // new one.
        assertEquals(List.of(2711L, id), list(pending));

        ApproveDisapproveDTO cancel = new ApproveDisapproveDTO();
        cancel.setId(id);
        // The cancel goes through the approve-or-disapprove task with only the id set.
        new InvoiceApprovalTask(app, backend).approveOrDisapprove(cancel);
        assertTrue(((BaseApproveResponseData) backend.next()).getSuccess());
        new RetailerInvoiceDetailsLoader(app, backend).loadInvoiceDetails(id);
        // The details are read back to check that cancelling kept the retailer and the amount
        // while changing the status.
        RetailerToDealerInvoiceDTO stored = (RetailerToDealerInvoiceDTO) backend.next();
        assertEquals(202L, (long) stored.getRetailer().getId());
        assertEquals(720.0, stored.getTotalAmount(), 0);
        assertEquals("CANCELLED", stored.getApprovalStatus());
        // Once cancelled, the new invoice drops out of the pending list, leaving only the seeded
        // one.
        assertEquals(List.of(2711L), list(pending));
    }

    /**
     * Loads the list for the filter and returns the ids in the order the reply gives them.
     */
    private List<Long> list(InvoiceFilter filter) throws InterruptedException {
        RetailerInvoiceListTask task = new RetailerInvoiceListTask(app, backend);
        task.setFilter(filter);
        task.load();
        List<Long> ids = new ArrayList<>();
        for (RetailerToDealerInvoiceDTO i : ((RetailerToDealerInvoiceListResponseData) backend.next()).getContent()) ids.add(i.getId());
        return ids;
    }
}
