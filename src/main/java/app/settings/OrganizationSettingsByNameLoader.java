/*
 * Fetches the organization settings whose names are in a given list and reports them to the
 * listener. This class has no load override: callers call loadByNames, and the names become the
 * only field of the search criteria. No progress indicator or error dialog is shown, so failures
 * reach the caller only as an EmptyResult tagged with requestCode.
 */
package app.settings;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ApiFactory;

import com.dalveno.generic.dto.OrganizationSettingsDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationSettingsListByNameResponse;
import com.dalveno.generic.response.OrganizationSettingsListByNameResponseData;

import app.api.OrganizationSettingsService;

import java.util.List;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task to load organization settings list by setting names
 */
public class OrganizationSettingsByNameLoader extends BaseTask {

    /**
     * Placed on each TaskResult so that a shared listener can tell this loader's answers apart.
     */
    public static Integer requestCode = OrganizationSettingsByNameLoader.class.getName().hashCode();

    public OrganizationSettingsByNameLoader(@NonNull Context context, @Nullable ResultListener listener) {
        super(context, listener);
    }

    public void loadByNames(List<String> names) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO master = new SearchCriteriaDTO();
        // Unlike the criteria in the other loaders, this one does not set the active flag; only
        // the names list is sent.
        master.setNameList(names);
        Call<OrganizationSettingsListByNameResponse> apiCall = apiService.create(OrganizationSettingsService.class).getOrganizationSettingsListByName(master);
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<OrganizationSettingsListByNameResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Errors stay silent here: the listener gets an empty result and nothing is shown
                // to the user.
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onResponse(Response<OrganizationSettingsListByNameResponse> response) {
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(OrganizationSettingsListByNameResponse responseBody) {
        try {
            checkResponse(responseBody);
            OrganizationSettingsListByNameResponseData payload = responseBody.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<OrganizationSettingsDTO> list = payload.getList();
            // A null list fails with the "Details" label, while an empty list is returned as a
            // normal result.
            if (list == null) throw new ValidationException(errorContext, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(list, requestCode));
            }
        } catch (Exception ex) {
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
