/*
 * Creates a new engagement on the server and reports the id it was given to a ResultListener
 * tagged with this class's requestCode. Before sending, submit replaces the nested distributor,
 * customer and user with fresh objects holding only their ids, so the request carries references
 * rather than full records. The callback hides the loading indicator and passes the body to
 * handleAddResponse; success yields the new Long id, failure an EmptyResult.
 */
package app.engagement.api;

import android.content.Context;

import app.core.ApiFactory;
import app.api.EngagementApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EngagementSubmitter extends BaseTask {
    public static Integer requestCode = EngagementSubmitter.class.getName().hashCode();

    public EngagementSubmitter(Context context, ResultListener rl) {
        super(context, rl);
    }

    public void submit(EngagementDTO e) {
        // A null engagement is ignored without notifying the listener.
        if (e == null) return;
        // This rewrites the caller's EngagementDTO in place, so after submit its distributor,
        // customer and user hold only ids and their other fields are no longer reachable through
        // e.
        if (e.getDistributor() != null) {
            DistributorDTO distributor = new DistributorDTO();
            distributor.setId(e.getDistributor().getId());
            e.setDistributor(distributor);
        }
        if (e.getCustomer() != null) {
            CustomerDTO customer = new CustomerDTO();
            customer.setId(e.getCustomer().getId());
            e.setCustomer(customer);
        }
        if (e.getUser() != null) {
            UserDTO user = new UserDTO();
            user.setId(e.getUser().getId());
            e.setUser(user);
        }
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        EngagementApi api = apiService.create(EngagementApi.class);
        Call<BaseAddResponse> call = api.addEngagement(e);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                EmptyResult er = new EmptyResult();
                // Unlike the response-error path below, a transport failure carries the
                // throwable's message in the EmptyResult and shows no dialog here.
                er.setMessage(t.getMessage());
                if (rl != null) {
                    rl.onResult(new TaskResult(er, requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideLoading();
                BaseAddResponse baseResponse = response.body();
                handleAddResponse(baseResponse);
            }
        });
    }

    private void handleAddResponse(BaseAddResponse baseResponse) {
        try {
            checkResponse(baseResponse);
            BaseAddResponseData responseData = baseResponse.getData();
            if (responseData == null) throw new ValidationException(categoryName, "Data");
            Long id = responseData.getId();
            // A missing id is handled like missing data: error dialog and EmptyResult.
            if (id == null) throw new ValidationException(categoryName, "Details");
            if (rl != null) {
                rl.onResult(new TaskResult(id, requestCode));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (rl != null) {
                EmptyResult ad = new EmptyResult();
                // This EmptyResult has no message set, so the detail reaches the user only through
                // the dialog.
                rl.onResult(new TaskResult(ad, requestCode));
            }
        }
    }
}
