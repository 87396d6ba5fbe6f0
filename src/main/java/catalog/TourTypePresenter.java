/*
 * Fetches the active tour types; once they validate, it marks them as synced in AppPrefs and
 * passes the list to the listener under requestId. loadData enqueues a plain Retrofit Callback, so
 * status handling is done here. A 401 triggers a token refresh, a successful or bodied response
 * goes to handleTourTypeResponse, and any other response has its error body parsed into the same
 * type. Every error path shows a message via showError and sends nothing to the listener.
 */
package catalog;

import android.content.Context;

import app.core.AppPrefs;
import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.response.TourTypeListResponse;
import com.dalveno.generic.response.TourTypeListResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.api.TourTypeApi;

import java.util.List;

import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TourTypePresenter extends BaseTask {
	
	public static Integer requestId = TourTypePresenter.class.getName().hashCode();
	
	public TourTypePresenter(Context context, ResultListener listener) {
		super(context, listener);
	}
	
	@Override
	public void loadData() {
		Retrofit api = ApiFactory.createFmcgClient(context);
		TourTypeApi tourTypeApi = api.create(TourTypeApi.class);
		SearchCriteriaDTO criteriaDTO = new SearchCriteriaDTO();
		criteriaDTO.setActive(true);
		Call<TourTypeListResponse> call = tourTypeApi.listTourTypes(criteriaDTO);
		this.showProgress();
		call.enqueue(new Callback<TourTypeListResponse>() {
			@Override
			public void onFailure(Call<TourTypeListResponse> call, Throwable t) {
				hideProgress();
				showError(R.string.dialog_title_error, t.getMessage());
			}

			@Override
			public void onResponse(Call<TourTypeListResponse> call, Response<TourTypeListResponse> response) {
				hideProgress();
				// On a 401 the token is refreshed and a message says so, but the list is not
				// fetched; the caller has to run loadData again to get it.
				if (response.code() == 401) {
					try {
						AuthSession.refreshToken(context);
						showError(R.string.dialog_title_error, R.string.common_refresh_token_updated);
						return;
					} catch (Exception e) {
						e.printStackTrace();
						showError(R.string.dialog_title_error, e.getMessage());
						return;
					}
				}
				// Because of the OR, a non-2xx response that still has a parsed body goes through
				// validation instead of error-body parsing; only a response with no body falls
				// through to the code below.
				if (response.isSuccessful() || response.body() != null) {
					handleTourTypeResponse(response.body());
					return;
				}
				// The error body is read as the same response type, so it goes through the same
				// validation and error dialog. If parsing fails, it is logged and shown as an error.
				try {
					String errorBodyAsString = response.errorBody().string();
					ObjectMapper mapper = new ObjectMapper();
					TourTypeListResponse body = mapper.readValue(errorBodyAsString, TourTypeListResponse.class);
					handleTourTypeResponse(body);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					showError(R.string.dialog_title_error, e.getMessage());
				}
			}
		});
	}

	private void handleTourTypeResponse(TourTypeListResponse response) {
		try {
			validateResponse(response);
			TourTypeListResponseData responseData = response.getData();
			if (responseData == null) {
				throw new ValidationException("Data");
			}
			List<TourTypeDTO> tourTypeList = responseData.getContent();
			if (tourTypeList == null) {
				throw new ValidationException("Tour Type List");
			}
			// The synced flag is set only after the data and list checks pass, so a failed
			// response or a null content list leaves it unchanged.
			AppPrefs.setTourTypeSynced(context, true);
			if (listener == null) { return; }
			listener.onResult(new TaskResult(tourTypeList, requestId));
		} catch (Exception e) {
			showError(R.string.dialog_title_error, e.getMessage());
		}		
	}

}
