/*
 * Sends a new FenroBexDTO to the server and reports the created record to a ResultListener.
 * submit, or submitWithCallback, enqueues the add call. handleAddResponse checks that the reply
 * carries data with an id. It then wraps the whole response, together with any stored OrderEntity,
 * in an AddResultHolder. On both failure paths, a bad payload or a transport error, an error
 * dialog is shown and then an EmptyResult is delivered.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.api.OrderApi;

import app.model.AddResultHolder;
import app.model.OrderEntity;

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

public class FenroBexSubmitter extends BaseTask {
    /**
     * Tag on every TaskResult from this class. It is the hash code of its fully qualified class
     * name.
     */
    public static Integer requestId = FenroBexSubmitter.class.getName().hashCode();

    /**
     * Stays set between calls. A plain submit hands back whatever entity the last
     * submitWithCallback stored, or null if none was stored.
     */
    private OrderEntity callback;

    public FenroBexSubmitter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {

            // Check general errors
            checkResponse(response);

            // Check if data is not null
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }

            // Check id
            Long id = data.getId();
            // Only the presence of the id is checked. The listener receives the full response
            // inside the holder, not just the id.
            if (id == null) {
                throw new ValidationException(taskName, "Details");
            }

            if (listener != null) {

                AddResultHolder result = new AddResultHolder();
                result.setResponse(response);
                result.setOrder(callback);

                listener.onResult(new TaskResult(result, requestId));
            }

        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

    public void submit(FenroBexDTO dto) {
        // A null dto returns at once, with no progress indicator, no dialog and no listener call.
        if (dto == null) {
            return;
        }

        // Get client
        Retrofit client = ApiFactory.createFmcgClient(context);

        // Get API instance
        OrderApi api = client.create(OrderApi.class);

        // Prepare the call
        Call<BaseAddResponse> call = api.addFenroBex(dto);
        showProgress();
        track(call);

        // Create the callback
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {

                    @Override
                    public void onResponse(
                            Response<BaseAddResponse> response
                    ) {
                        hideProgress();
                        handleAddResponse(response.body());
                    }

                    @Override
                    public void onFailure(
                            Throwable e
                    ) {
                        hideProgress();
                        // A transport failure shows the throwable's message before the EmptyResult
                        // goes out, matching the payload-error path.
                        DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestId));
                        }
                    }
                });
    }

    /**
     * The entity (the saved order sent) is kept before submitting and handed back with the result.
     * With a null dto it is still kept, but nothing is sent.
     */
    public void submitWithCallback(FenroBexDTO dto, OrderEntity callback) {
        // Stored before the request starts, so handleAddResponse, which runs later when the reply
        // arrives, can attach it to the result.
        this.callback = callback;
        submit(dto);
    }
}
