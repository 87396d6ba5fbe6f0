/*
 * Loads the next follow-ups for a dealer retailer and gives the listener the whole response data
 * object, not just its list, under requestId. loadFollowUp tracks and enqueues the call while
 * progress is shown. handleFollowUpResponse checks the response, its data and its content, and
 * sends an EmptyResult on any failure.
 */
package followup;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.FollowUpListResponseData;
import com.dalveno.generic.response.FollowUpResponse;

import app.api.FollowUpApi;

import app.visit2.DialogUtil;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FollowUpPresenter extends BaseTask {
	
	public static Integer requestId = FollowUpPresenter.class.getName().hashCode();
	
	public FollowUpPresenter(Context context, ResultListener listener) {
		super(context, listener);
	}
	
	public void loadFollowUp(Long dealerRetailerId) {
		// A null id returns at once, with no request, no progress and no listener callback.
		if (dealerRetailerId == null) return;
		Retrofit api = ApiFactory.createClient(context);
		FollowUpApi followUpApi = api.create(FollowUpApi.class);
		Call<FollowUpResponse> call = followUpApi.getMyNextFollowUps(dealerRetailerId);
		this.showProgress();
		this.trackCall(call);
		call.enqueue(new ApiCallback<FollowUpResponse>(context) {
			@Override
			public void onFailure(Throwable t) {
				hideProgress();
				if (listener == null) { return; }
				// A transport failure reaches the listener as an EmptyResult; no dialog is shown
				// here.
				listener.onResult(new TaskResult(new EmptyResult(), requestId));
			}

			@Override
			public void onResponse(Response<FollowUpResponse> response) {
				hideProgress();
				handleFollowUpResponse(response.body());
			}			
		});
	}

	private void handleFollowUpResponse(FollowUpResponse response) {
		try {
			validateMicroserviceResponse(response);
			FollowUpListResponseData responseData = response.getData();
			if (responseData == null) {
				throw new ValidationException(errorContext, "Data");
			}
			// Content is only checked for null here; the listener reads it from the data object it
			// receives.
			if (responseData.getContent() == null) {
				throw new ValidationException(errorContext, "List");
			}
			if (listener == null) { return; }
			listener.onResult(new TaskResult(responseData, requestId));
		} catch (Exception e) {
			// An EmptyResult still follows the dialog, so the listener learns of the failure.
			DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
			if (listener == null) { return; }
			listener.onResult(new TaskResult(new EmptyResult(), requestId));
		}		
	}

}
