/*
 * Sends a FenroBexDTO to the order service as an asynchronous add request and turns the outcome
 * into a dialog for the user. submit builds the client and call, shows progress and enqueues it.
 * The callback hides progress, then sends a 401 to a token refresh, a failed response without a
 * body to its error body parsed with Jackson, and anything else to handleAddResponse. That method
 * reports success only when checkResponse passes and the data carries a non-null id. The listener
 * is never given a result by this class.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;
import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.api.OrderApi;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexAddTask extends BaseTask {

  public static Integer requestTag = FenroBexAddTask.class.getName().hashCode();

  public FenroBexAddTask(Context context, ResultListener resultListener) {
    super(context, resultListener);
  }

  /**
   * The returned id is only checked for presence and then dropped. A missing data block or id
   * raises ValidationException, whose message ends up in the error dialog.
   */
  private void handleAddResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) throw new ValidationException("Data");
      Long id = data.getId();
      if (id == null) throw new ValidationException("Id");

      showMessage(R.string.dialog_title_success, R.string.return_replace_add_submit_successful);
    } catch (Exception ex) {
      showError(R.string.dialog_title_error, ex.getMessage());
    }
  }

  public void submit(FenroBexDTO dto) {
    Retrofit fmcgClient = ApiFactory.createFmcgClientDefault(context);
    OrderApi api = fmcgClient.create(OrderApi.class);
    Call<BaseAddResponse> call = api.addFenroBex(dto);
    showProgress();
    call.enqueue(
        new Callback<BaseAddResponse>() {
          @Override
          public void onResponse(
              Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and the user is told so through an error dialog. The
            // add is not sent again, so the user has to submit once more.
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
                // The error body can be read only once. If reading or parsing fails, an error
                // dialog is shown.
                content = response.errorBody().string();
                // Jackson reads the raw error text into the same response type, so a server that
                // puts its error details in a failing response still goes through checkResponse.
                BaseAddResponse convertedResponse =
                    new ObjectMapper().readValue(content, BaseAddResponse.class);
                handleAddResponse(convertedResponse);
              } catch (Exception e) {
                e.printStackTrace();
                showError(R.string.dialog_title_error, e.getMessage());
              }
            } else {
              // This branch also takes unsuccessful responses that still carry a body, so the same
              // checks decide which message appears.
              handleAddResponse(response.body());
            }
          }

          @Override
          public void onFailure(Call<BaseAddResponse> call, Throwable t) {
            hideProgress();
            // Network or conversion failures show only the throwable's message.
            showError(R.string.dialog_title_error, t.getMessage());
          }
        });
  }
}
