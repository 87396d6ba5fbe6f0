/*
 * Loads the active customer types from CustomerTypeApi.listCustomerTypes and records in AppPrefs
 * that they were synced once a valid list arrives. execute sends a SearchCriteriaDTO with only
 * active set to true, shows progress, and enqueues the call on the createFmcgClient client. On
 * success the listener gets the List of CustomerTypeDTO; on a transport failure, missing data or a
 * null list it gets an EmptyResult and the synced flag keeps its previous value.
 */
package app.task;

import android.content.Context;

import app.api.CustomerTypeApi;
import app.core.ApiFactory;
import app.core.AppPrefs;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerTypeListResponse;
import com.dalveno.generic.response.CustomerTypeListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Customer Type list task class
 */
public class CustomerTypeListTask extends BaseTask {

    /**
     * Hash of the class name, passed with each result so the listener can tell it apart.
     */
    public static Integer requestTag = CustomerTypeListTask.class.getName().hashCode();

    public CustomerTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Handle task response
     *
     * @param typeListResponse type list response object
     */
    private void handleTypeListResponse(CustomerTypeListResponse typeListResponse) {
        try {
            checkResponse(typeListResponse);
            CustomerTypeListResponseData data = typeListResponse.getData();
            if (data == null) throw new ValidationException(tag, "Data");
            // An empty list is accepted; only null is rejected, so a reply with zero active types
            // still marks the types as synced.
            List<CustomerTypeDTO> typeDTOList = data.getContent();
            if (typeDTOList == null) throw new ValidationException("Customer Type List");
            // The flag is written before the listener runs, so a listener that reads AppPrefs
            // already sees it set; the application context is used for the write.
            AppPrefs.setCustomerTypeSynced(context.getApplicationContext(), true);
            if (listener != null) listener.onResult(new TaskResult(typeDTOList, requestTag));
        } catch (Exception e) {
            // Reached on any exception, including a null body, so the flag is never set on a
            // rejected reply.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Only active is set; every other criterion keeps the DTO's default.
        searchCriteria.setActive(true);
        Call<CustomerTypeListResponse> call = apiService.create(CustomerTypeApi.class).listCustomerTypes(searchCriteria);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<CustomerTypeListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onResponse(Response<CustomerTypeListResponse> response) {
                hideProgress();
                CustomerTypeListResponse typeListResponse = response.body();
                handleTypeListResponse(typeListResponse);
            }
        });
    }
}
