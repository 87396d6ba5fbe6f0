/*
 * Drives ExpenseClaimListPresenter and BulkApprovalPresenter against the plain stub backend and
 * reads each task's delivered result from backend.next(). The listed helper runs one list task and
 * reduces its result to claim ids in the order they were delivered. The assertions therefore check
 * both which claims match and how they are sorted.
 */
package app.approval2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.BulkApprovalDTO;
import com.dalveno.generic.dto.ExpenseClaimDTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.databinding.ExpenseClaimFilter;
import app.sync.EmptyResult;
import stubs.backend.BackendRule;

/**
 * The expense claim tasks' rules under the monthly screen: the month a filter's date spans, claims
 * sorted by date (15.2), and a batch of unknown claims (15.3).
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseClaimTasksTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh presenter on each call; a null filter is handed to setFilter as it is.
     */
    private List<Long> listed(ExpenseClaimFilter filter) throws InterruptedException {
        ExpenseClaimListPresenter task = new ExpenseClaimListPresenter(app, backend);
        task.setFilter(filter);
        task.execute();
        List<Long> ids = new ArrayList<>();
        // backend.next() yields the task's result as an untyped list, and each element is cast to
        // ExpenseClaimDTO to take its id.
        for (Object claim : (List<?>) backend.next()) ids.add(((ExpenseClaimDTO) claim).getId());
        return ids;
    }

    @Test
    public void aFilterListsTheWholeMonthOfItsDateAndNoFilterEveryClaimByDate() throws Exception {
        ExpenseClaimFilter filter = new ExpenseClaimFilter();
        Calendar date = Calendar.getInstance();
        date.set(2026, Calendar.NOVEMBER, 30);
        filter.setDate(date);
        filter.setUserId(1L);
        assertEquals(List.of(1202L), listed(filter));
        date.set(2026, Calendar.DECEMBER, 1);
        // With userId cleared and notUserId set, three claims are expected, in exactly the order
        // shown.
        filter.setUserId(null);
        filter.setNotUserId(1L);
        assertEquals(List.of(1205L, 1203L, 1204L), listed(filter));
        // Without a filter, all five claims come back, in the order this assertion fixes.
        assertEquals(List.of(1202L, 1205L, 1201L, 1203L, 1204L), listed(null));
    }

    @Test
    public void aBatchOfUnknownClaimsIsNotDecided() throws Exception {
        // The seeded backend has no claim with this id, so approving it must yield an EmptyResult
        // instead of a decision.
        BulkApprovalDTO batch = new BulkApprovalDTO();
        batch.setIdList(List.of(9999L));
        batch.setIsApproved(true);
        new BulkApprovalPresenter(app, backend).approveBulk(batch);
        assertTrue(backend.next() instanceof EmptyResult);
    }
}
