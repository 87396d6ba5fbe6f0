package app.drabenor;

import android.content.Context;

import app.api.DrabeNorApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import p1.DrabeNorSaveResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Saves a payment through updateDrabeNor. The response is wrapped in a
 * DrabeNorSaveResult that can carry a caller-supplied flag.
 */
public class DrabeNorAddWithFlag extends BaseTask {
    /**
     * Stays null until saveDrabeNorWithFlag is called and is never cleared, so every later
     * save on this instance carries the last flag.
     */
    Boolean flag;
    public static Integer requestTag = DrabeNorAddWithFlag.class.getName().hashCode();

    public DrabeNorAddWithFlag(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void saveDrabeNor(DrabeNorDTO drabeNorDTO) {
        // A direct call with null sends an empty DTO, while the flagged entry point returns before
        // this.
        if (drabeNorDTO == null) {
            drabeNorDTO = new DrabeNorDTO();
        }

        Call<BaseAddResponse> apiCall = ApiFactory.createFmcgClient(context).create(DrabeNorApi.class).editDrabeNor(drabeNorDTO);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }

    // Remembers the flag so it is passed on with the save result
    public void saveDrabeNorWithFlag(DrabeNorDTO drabeNorDTO, boolean flag) {
        // Returns with no request and no listener call, and leaves the flag unchanged.
        if (drabeNorDTO == null) {
            return;
        }
        this.flag = flag;
        saveDrabeNor(drabeNorDTO);
    }

    private void handleAddResponse(BaseAddResponse baseAddResponse) {
        try {
            checkResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            } else if (data.getId() == null) {
                throw new ValidationException(label, "Details");
            }
            if (listener != null) {
                DrabeNorSaveResult drabeNorSaveResult = new DrabeNorSaveResult();
                drabeNorSaveResult.setResponse(baseAddResponse);

                // If no flag was ever set, the result keeps whatever default
                // DrabeNorSaveResult has.
                if (flag != null) {
                    drabeNorSaveResult.setFlag(flag);
                }
                listener.onResult(new TaskResult(drabeNorSaveResult, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }
}
