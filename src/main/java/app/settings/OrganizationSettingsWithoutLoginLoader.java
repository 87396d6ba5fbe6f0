/*
 * Requests organization settings for one organization code and a list of setting names through
 * getOrganizationSettingsListWithoutLogin. load sends both fields together with the active flag
 * and shows progress during the asynchronous call. It then hands the body to handleResponse. On
 * success the listener gets the settings list tagged with requestCode; on failure it gets an
 * EmptyResult after an error dialog.
 */
package app.settings;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrganizationSettingsDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationSettingsListWithoutLoginResponse;
import com.dalveno.generic.response.OrganizationSettingsListWithoutLoginResponseData;

import app.api.OrganizationSettingsService;

import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task to load organization settings without login
 */
public class OrganizationSettingsWithoutLoginLoader extends BaseTask {

    public static Integer requestCode = OrganizationSettingsWithoutLoginLoader.class.getName().hashCode();
    /**
     * Both fields are copied into the criteria as they stand when load runs, including when they
     * are null.
     */
    private String organizationCode;
    private List<String> settingsList;

    /**
     * The listener may be null. The listener checks below keep a null listener from being called.
     */
    public OrganizationSettingsWithoutLoginLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void load() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        SearchCriteriaDTO master = new SearchCriteriaDTO();
        master.setActive(true);
        // The by-name loader sends its names with setNameList; this one sends them with
        // setSettingsList, next to the organization code.
        master.setOrganizationCode(organizationCode);
        master.setSettingsList(settingsList);
        Call<OrganizationSettingsListWithoutLoginResponse> apiCall = apiService.create(OrganizationSettingsService.class).getOrganizationSettingsListWithoutLogin(master);
        // Progress is shown before the call is enqueued and is hidden first thing in each
        // callback.
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<OrganizationSettingsListWithoutLoginResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onResponse(Response<OrganizationSettingsListWithoutLoginResponse> response) {
                hideProgress();
                // The body may be null. Any failure it causes inside handleResponse is caught
                // there, not here.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(OrganizationSettingsListWithoutLoginResponse responseBody) {
        try {
            checkResponse(responseBody);
            OrganizationSettingsListWithoutLoginResponseData payload = responseBody.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<OrganizationSettingsDTO> list = payload.getContent();
            // The payload's content list is the result. A null list raises a ValidationException
            // labelled "Details", while an empty list is delivered as is.
            if (list == null) throw new ValidationException(errorContext, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(list, requestCode));
            }
        } catch (Exception ex) {
            // Every caught exception, whether from checkResponse, a missing payload or a null
            // body, is shown in a dialog titled by dialog_title_error.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
