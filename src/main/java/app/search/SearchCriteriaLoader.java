/*
 * Builds search criteria from an optional filter state and the user id held by UserSession, and
 * offers a generic way to fetch a list reply and pass its content list to a ResultListener.
 * setFilter must be called before buildSearchCriteria for the filter to have any effect. With no
 * filter, the criteria carry only the active flag and the user id. fetchList is generic over the
 * response type: one function pulls the data object from the body, a second pulls the list from
 * that object, and a null from either is treated as a failed reply.
 */
package app.search;

import android.content.Context;

import app.core.UserSession;
import app.databinding.SolnoToState;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseResponse;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>Builds Market search criteria</p>
 */
public class SearchCriteriaLoader extends BaseTask {

    public static Integer requestTag = SearchCriteriaLoader.class.getName().hashCode();
    /**
     * Optional; while it is null, no filter fields are copied into the criteria.
     */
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
        searchCriteria.setActive(true);
        if (filter != null) {
            // When a filter is set, its date must be non-null. Calendar.MONTH counts from zero,
            // hence the +1: a March date gives MONTH 2 and month 3.
            searchCriteria.setYear(filter.getDate().get(Calendar.YEAR));
            searchCriteria.setMonth(1 + filter.getDate().get(Calendar.MONTH));
            if (filter.getLevel() != null) {
                searchCriteria.setSolnoToId(filter.getLevel().getId());
            }

            if (filter.getMarket() != null) {
                // A single market becomes a one-element id list.
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        // userId is set whether or not a filter exists.
        searchCriteria.setUserId(UserSession.getUserId(context));
        return searchCriteria;
    }

    /**
     * Sends the call and hands the listener the reply's content list, tagged with requestId. A
     * missing data object or list fails like an error reply: an error dialog and an EmptyResult.
     * A transport failure gives the EmptyResult alone.
     */
    protected <T extends BaseResponse, D> void fetchList(Call<T> call, Function<T, D> data,
                                                         Function<D, List<?>> content, Integer requestId) {
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<T>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<T> res) {
                hideProgress();
                try {
                    validateResponse(res.body());
                    // Both extractors run only after validateResponse returns normally. A null
                    // from either is thrown as a ValidationException and handled in the catch.
                    D found = data.apply(res.body());
                    if (found == null) throw new ValidationException(screenName, "Data");
                    List<?> list = content.apply(found);
                    if (list == null) throw new ValidationException(screenName, "List");
                    if (listener != null) listener.onResult(new TaskResult(list, requestId));
                } catch (Exception ex) {
                    DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
                    if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
                }
            }
        });
    }
}
