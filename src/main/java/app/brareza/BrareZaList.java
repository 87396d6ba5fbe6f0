/*
 * Loads the list of BrareZa records, optionally limited to a date range, and passes the list to
 * the listener. A caller may set a DateRangeState through setFilter and then call load. load
 * builds search criteria from that range, queues the list request and shows progress. The callback
 * hides progress and sends the body through handleListResponse. That handler forwards the content
 * list or, on any problem, shows an error dialog and sends an EmptyResult tagged with requestTag.
 */
package app.brareza;

import android.content.Context;

import app.api.BrareZaApi;
import app.core.ApiFactory;
import app.databinding.DateRangeState;
import app.sync.TaskCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BrareZaListResponse;
import com.dalveno.generic.response.BrareZaListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BrareZaList extends BaseTask {

    public static Integer requestTag = BrareZaList.class.getName().hashCode();

    /**
     * Kept across calls, so each later load reuses the last range given until setFilter replaces
     * it; null means the criteria carry no dates.
     */
    private DateRangeState filter;

    public BrareZaList(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(BrareZaListResponse response) {
        try {
            validateResponse(response);
            BrareZaListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }
            List<BrareZaDTO> list = data.getContent();
            // An empty list is a valid result and is forwarded; only a missing list counts as an
            // error.
            if (list == null) {
                throw new ValidationException(taskName, "List");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(list, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    public void setFilter(DateRangeState filter) {
        this.filter = filter;
    }

    @Override
    public void load() {
        Retrofit service = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Without a filter neither date is set, so the request is built with no date bounds.
        if (filter != null) {
            dto.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            dto.setToDate(DateUtils.formatDate(filter.getEndDate()));
        }
        // Names the fields asked for on each item; Project and CreatedBy list their own sub-fields
        // in parentheses.
        dto.setResponseFields("Id,Project(Id,Name,Code),ExpectedDate,CreatedAt,CreatedBy(Id,UserName)");
        Call<BrareZaListResponse> call = service.create(BrareZaApi.class).listProjectDemands(dto);
        showProgress();
        trackCall(call);

        call.enqueue(new TaskCallback<BrareZaListResponse>(context) {
            @Override
            public void onSuccess(Response<BrareZaListResponse> response) {
                hideProgress();
                BrareZaListResponse dto = response.body();
                handleListResponse(dto);
            }

            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }
        });
    }
}
