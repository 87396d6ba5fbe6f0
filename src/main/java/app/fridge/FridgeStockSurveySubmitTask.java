/*
 * Submits a fridge stock survey and reports one of three outcomes to a ResultListener under
 * resultKey. The outcome is the Long id from the add response, an ErrorInfoResponseDto built from
 * a payload with error code 101, or an EmptyResult. Unlike the other fridge tasks, it overrides
 * onResponse itself, so successful bodies, 401 replies and error bodies are all sorted here, and
 * both success and error payloads pass through handleSurveyResponse. A 401 refreshes the session
 * token and reports a failure instead of resending the survey.
 */
package app.fridge;

import android.content.Context;

import app.core.ApiFactory;
import app.api.FridgeApi;
import app.sync.ApiCallback;
import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ErrorInfoResponseDto;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.ResponseBody;

import java.io.IOException;

import app.visit2.StringUtils;

import retrofit2.Call;
import retrofit2.Response;
import app.exception.ValidationException;

/**
 * Submits a fridge stock survey.
 * Handles success + exception payloads (`data` vs `errorCode`/`errorInfo`).
 */
public class FridgeStockSurveySubmitTask extends BaseTask {

    public static Integer resultKey = FridgeStockSurveySubmitTask.class.getName().hashCode();

    public FridgeStockSurveySubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The error code is tested first, so a 101 payload never reaches checkResponse and is handed
     * over as data. Any other code goes through checkResponse and the data and id checks.
     */
    private void handleSurveyResponse(BaseMicroServiceAddResponse response) {
        try {
            ResultListener l;
            // Error code 101 hands the error info on to the listener
            if (response.getErrorCode() != null && response.getErrorCode().equals(101)) {
                // With code 101 but no error info, the listener gets an EmptyResult.
                if (!StringUtils.isNotEmpty(response.getErrorInfo())) {
                    if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
                    return;
                }
                // Pairs the errorInfo text with the error field so the listener can show the
                // server's explanation. The listener must check the result's type to tell it from
                // an id.
                ErrorInfoResponseDto errorDto = new ErrorInfoResponseDto(response.getErrorInfo(), response.getError());
                l = listener;
                l.onResult(new TaskResult(errorDto, resultKey));
            } else {
                checkResponse(response);
                BaseMicroServiceAddResponseData data = response.getData();
                if (data == null) throw new ValidationException(errorContext, "Data");
                Long id = data.getId();
                if (id == null) throw new ValidationException(errorContext, "Details");
                l = listener;
                if (l != null) l.onResult(new TaskResult(id, resultKey));
            }
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
        }
    }

    public void submitSurvey(FridgeStockSurveyRequestDto dto) {
        if (dto == null) return;
        Call<BaseMicroServiceAddResponse> call =
                ApiFactory.createClient(context).create(FridgeApi.class).addFridgeStockSurvey(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseMicroServiceAddResponse>(context) {
            @Override
            public void onResponse(Call<BaseMicroServiceAddResponse> call, Response<BaseMicroServiceAddResponse> result) {
                hideProgress();
                // A successful code with a null body matches none of the branches below, so it
                // produces no listener call.
                if (result.isSuccessful() && result.body() != null) {
                    handleSurveyResponse(result.body());
                } else if (result.code() == 401) {
                    try {
                        // The survey is not resent after the refresh. onFailure is passed a
                        // Throwable carrying the token-updated string, so the caller has to submit
                        // again.
                        AuthSession.refreshToken(context);
                        onFailure(call, new Throwable(context.getResources().getString(R.string.common_refresh_token_updated)));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        onFailure(call, e1);
                    }
                } else if (!result.isSuccessful() && result.body() == null) {
                    // The error body is parsed as a regular response
                    try (ResponseBody file = result.errorBody()) {
                        // The try-with-resources closes the error body after reading. A missing
                        // body, like an IOException while reading, means nothing is delivered.
                        if (file != null) {
                            // For example, an error body whose JSON carries errorCode 101 and an
                            // errorInfo text becomes an ErrorInfoResponseDto for the listener.
                            // Other codes follow the checkResponse path and end in an id or, if a
                            // check throws, in a dialog and an EmptyResult.
                            BaseMicroServiceAddResponse r = new Gson().fromJson(file.string(), BaseMicroServiceAddResponse.class);
                            handleSurveyResponse(r);
                        }
                    } catch (IOException ignored) {
                    } catch (JsonParseException e) {
                        // Malformed JSON reports an EmptyResult without a dialog.
                        if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }

            @Override
            public void onSuccess(Response<BaseMicroServiceAddResponse> result) { }
        });
    }
}
