/*
 * Fetches the details of one FenroBex record asynchronously and delivers them to the
 * ResultListener tagged with requestTag. fetchDetails follows the same path as the add task: a 401
 * triggers a token refresh, a failed response without a body has its error body parsed with
 * Jackson, and any other response goes to handleDetailsResponse. The passResponseToListener flag
 * chooses how the result is delivered. Either the raw response is handed over unchecked, or it is
 * validated and only the embedded FenroBexDTO is passed on. Validation errors end in an error
 * dialog instead of a listener call.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;
import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.api.OrderApi;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexDetailsTask extends BaseTask {

  /**
   * The tag is the hash of the fully qualified class name, a fixed value that lets a shared
   * listener tell this task's results apart.
   */
  public static Integer requestTag = FenroBexDetailsTask.class.getName().hashCode();

  public FenroBexDetailsTask(Context context, ResultListener resultListener) {
    super(context, resultListener);
  }

  private void handleDetailsResponse(
      FenroBexDetailsResponse response, boolean passResponseToListener) {
    try {
      // In raw mode no checkResponse or null checks run, so the caller must inspect the response,
      // including its error state, itself.
      if (passResponseToListener) {
        listener.onResult(new TaskResult(response, requestTag));
      } else {
        // In checked mode the listener is called only after checkResponse passes and both the data
        // and the embedded DTO are non-null. It receives the DTO, not the response.
        checkResponse(response);
        FenroBexDetailsResponseData data = response.getData();
        if (data == null) throw new ValidationException("Data");
        FenroBexDTO order = data.getFenroBex();
        if (order == null) throw new ValidationException("Secondary Order");

        // update listener
        if (this.listener != null) {
          // With no listener set, a valid result is dropped without any message.
          listener.onResult(new TaskResult(order, requestTag));
        }
      }
    } catch (Exception ex) {
      showError(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * The flag is final so the anonymous callback can capture it and pass it on to
   * handleDetailsResponse on whichever response branch runs.
   */
  public void fetchDetails(FenroBexDTO dto, final boolean passResponseToListener) {
    Retrofit fmcgClient = ApiFactory.createFmcgClientDefault(context);
    OrderApi api = fmcgClient.create(OrderApi.class);
    Call<FenroBexDetailsResponse> call = api.getFenroBexDetails(dto);
    showProgress();
    call.enqueue(
        new Callback<FenroBexDetailsResponse>() {
          @Override
          public void onResponse(
              Call<FenroBexDetailsResponse> call,
              Response<FenroBexDetailsResponse> response) {
            hideProgress();
            // After a token refresh the request is not repeated. Neither this branch nor onFailure
            // calls the listener, so a caller waiting for a result gets none on these paths.
            if (response.code() == 401) {
              try {
                AuthSession.refreshToken(context);
                showError(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception e) {
                e.printStackTrace();
                showError(R.string.dialog_title_error, e.getMessage());
              }
            } else if (!response.isSuccessful() && response.body() == null) {
              // no body: parse the error body as the response
              String content = null;
              try {
                // The error body can be read only once. If reading or parsing fails, the stack
                // trace is printed and an error dialog appears.
                content = response.errorBody().string();
                FenroBexDetailsResponse convertedResponse =
                    new ObjectMapper().readValue(content, FenroBexDetailsResponse.class);
                handleDetailsResponse(convertedResponse, passResponseToListener);
              } catch (Exception e) {
                e.printStackTrace();
                showError(R.string.dialog_title_error, e.getMessage());
              }
            } else {
              // Successful responses and failed responses that still carry a body both arrive
              // here, so the passResponseToListener mode decides how they are checked.
              handleDetailsResponse(response.body(), passResponseToListener);
            }
          }

          @Override
          public void onFailure(Call<FenroBexDetailsResponse> call, Throwable t) {
            hideProgress();
            showError(R.string.dialog_title_error, t.getMessage());
          }
        });
  }
}
