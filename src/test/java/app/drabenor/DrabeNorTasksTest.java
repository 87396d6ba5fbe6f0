/*
 * Runs the dealer payment tasks directly on the application with the plain backend rule. Each task
 * delivers one result, which the test takes with backend.next(). One test creates a payment, edits
 * it with a flag, lists by dealer and fetches the details. Others list with every filter field
 * set, save null payments, and fetch an unknown id. The list helper runs a list fetch and returns
 * the ids in reply order.
 */
package app.drabenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DrabeNorDetailsResponseData;
import com.dalveno.generic.response.DrabeNorListResponseData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import app.databinding.DrabeNorFilter;
import app.sync.EmptyResult;
import p1.DrabeNorSaveResult;
import stubs.backend.BackendRule;

/** Dealer payments (job 8.10; no screen calls the tasks yet): record, edit, list and details against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrabeNorTasksTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordsEditsListsAndShowsDealerPayments() throws Exception {
        DrabeNorDTO payment = new DrabeNorDTO();
        DealerDTO dealer = new DealerDTO();
        dealer.setId(502L);
        payment.setDealer(dealer);
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(301L);
        payment.setDistributor(distributor);
        payment.setAmount(5000.0);
        new DrabeNorAdd(app, backend).saveDrabeNor(payment);
        // The id the add reply assigns is kept on the payment, and the edit, list and details
        // steps all use it.
        payment.setId(((BaseAddResponse) backend.next()).getData().getId());

        payment.setAmount(5500.0);
        new DrabeNorAddWithFlag(app, backend).saveDrabeNorWithFlag(payment, true);
        // The result pairs the save reply with the flag passed in, so the saved id and
        // Boolean.TRUE are both checked.
        DrabeNorSaveResult saved = (DrabeNorSaveResult) backend.next();
        assertEquals(payment.getId(), saved.getResponse().getData().getId());
        assertEquals(Boolean.TRUE, saved.getFlag());

        DrabeNorFilter filter = new DrabeNorFilter();
        filter.setDealer(dealer);
        // List.of equality depends on order, so the reply order, 652 first and then the new
        // payment, is part of what is checked.
        assertEquals(List.of(652L, payment.getId()), list(filter));

        new DrabeNorDetailsFetch(app, backend).fetchDrabeNor(payment.getId());
        DrabeNorDTO stored = ((DrabeNorDetailsResponseData) backend.next()).getDrabeNorDTO();
        // The details show 5500, not the first 5000, so the flagged save changed the existing
        // payment.
        assertEquals(5500.0, stored.getAmount(), 0);
        assertEquals(502L, (long) stored.getDealer().getId());
    }

    @Test
    public void listsByEveryFieldOfTheFilter() throws Exception {
        DrabeNorFilter filter = new DrabeNorFilter();
        DealerDTO dealer = new DealerDTO();
        dealer.setId(501L);
        filter.setDealer(dealer);
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(301L);
        filter.setDistributor(distributor);
        MarketDTO market = new MarketDTO();
        market.setId(11L);
        filter.setMarket(market);
        filter.setApproveFilter("APPROVED");
        // GregorianCalendar months are zero-based, so 11 is the twelfth month, covered here from
        // day 1 to day 31.
        filter.setFromDate(new GregorianCalendar(2026, 11, 1));
        filter.setToDate(new GregorianCalendar(2026, 11, 31));
        assertEquals(List.of(651L), list(filter)); // 652 is another dealer's and pending, 653 is of November
    }

    @Test
    public void aNullPaymentIsRecordedEmptyButNotEdited() throws Exception {
        new DrabeNorAdd(app, backend).saveDrabeNor(null);
        assertTrue(backend.next() instanceof BaseAddResponse);

        DrabeNorAddWithFlag edit = new DrabeNorAddWithFlag(app, backend);
        edit.saveDrabeNorWithFlag(null, true); // sends nothing and keeps no flag
        DrabeNorDTO payment = new DrabeNorDTO();
        payment.setId(651L);
        payment.setAmount(21000.0);
        // Calling saveDrabeNor on the flag task gives a null flag. That also shows the earlier
        // null call left no flag set on the task.
        edit.saveDrabeNor(payment);
        assertNull(((DrabeNorSaveResult) backend.next()).getFlag());
    }

    @Test
    public void aRefusedReplyReportsAnEmptyResult() throws Exception {
        new DrabeNorDetailsFetch(app, backend).fetchDrabeNor(999L);
        // The unknown id 999 is answered with a refusal, and the task then delivers an EmptyResult
        // instead of details.
        assertTrue(backend.next() instanceof EmptyResult);
    }

    /**
     * It can throw InterruptedException because backend.next() may wait for the task's result.
     */
    private List<Long> list(DrabeNorFilter filter) throws InterruptedException {
        DrabeNorListFetch task = new DrabeNorListFetch(app, backend);
        task.setFilter(filter);
        // setFilter must be called before execute, since the fetch is built from the filter.
        task.execute();
        List<Long> ids = new ArrayList<>();
        for (DrabeNorDTO p : ((DrabeNorListResponseData) backend.next()).getContent()) ids.add(p.getId());
        return ids;
    }
}
