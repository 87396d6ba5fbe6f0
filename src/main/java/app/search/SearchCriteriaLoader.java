package app.search;

import android.content.Context;

import app.core.UserSession;
import app.databinding.SolnoToState;
import app.sync.BaseTask;
import app.sync.ResultListener;

import com.dalveno.generic.dto.SearchCriteriaDTO;

import java.util.Calendar;
import java.util.Collections;

/**
 * <p>Builds Market search criteria</p>
 */
public class SearchCriteriaLoader extends BaseTask {

    /**
     * The tag marks this loader's results for a shared listener. It comes from the class name.
     */
    public static Integer requestTag = SearchCriteriaLoader.class.getName().hashCode();
    private SolnoToState filter;

    public SearchCriteriaLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(SolnoToState filter) {
        this.filter = filter;
    }

    /**
     * <p>Creates search criteria based on filter</p>
     *
     * @return Search criteria
     */
    protected SearchCriteriaDTO buildSearchCriteria() {
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Criteria always ask for active entries, whether or not a filter is set.
        searchCriteria.setActive(true);
        if (filter != null) {
            // When a filter is set, its date must be non-null, because it is read here without a
            // check.
            searchCriteria.setYear(filter.getDate().get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so January (0) becomes 1 and December (11) becomes 12.
            searchCriteria.setMonth(1 + filter.getDate().get(Calendar.MONTH));
            if (filter.getLevel() != null) {
                searchCriteria.setSolnoToId(filter.getLevel().getId());
            }

            if (filter.getMarket() != null) {
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        // The user id is set even without a filter. A null filter gives criteria with only the
        // active flag and the user id.
        searchCriteria.setUserId(UserSession.getUserId(context));
        return searchCriteria;
    }
}
