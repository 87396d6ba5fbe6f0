/*
 * Loads primary target achievement rows, filtered by the state given through setFilter, and
 * reports them under requestId. loadData maps the filter's date, level and market into
 * SearchCriteriaDTO, then enqueues a tracked call while progress is shown. handleVelviRenResponse
 * then sends the listener either the validated list or an EmptyResult. setFilter has to come
 * before loadData; with no filter, the criteria are sent empty.
 */
package dranolio;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.VelviRenAchievementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VelviRenListResponse;
import com.dalveno.generic.response.VelviRenListResponseData;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.api.target.VelviRenApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.SolnoToState;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VelviRenSearchPresenter extends BaseTask {
	
	public static Integer requestId = VelviRenSearchPresenter.class.getName().hashCode();

	/**
	 * Stays set until replaced, so repeated loadData calls reuse the same filter.
	 */
	private SolnoToState filterDto;

	public VelviRenSearchPresenter(Context context, ResultListener listener) {
		super(context, listener);
	}

	public void setFilter(SolnoToState filterDto) {
		this.filterDto = filterDto;
	}

	@Override
	public void loadData() {
		Retrofit api = ApiFactory.createFmcgClient(context);
		VelviRenApi targetApi = api.create(VelviRenApi.class);
		SearchCriteriaDTO criteria = new SearchCriteriaDTO();
		if (filterDto != null) {
			criteria.setYear(filterDto.getDate().get(Calendar.YEAR));
			// One is added because Calendar months start at zero: a January date gives 0 + 1 = 1.
			criteria.setMonth(filterDto.getDate().get(Calendar.MONTH) + 1);
			if (filterDto.getLevel() != null) {
				// Level and market may each be absent; a market is wrapped in a one-element id
				// list.
				criteria.setSolnoToId(filterDto.getLevel().getId());
			}
			if (filterDto.getMarket() != null) {
				criteria.setMarketIdList(Collections.singletonList(filterDto.getMarket().getId()));
			}
		}
		Call<VelviRenListResponse> call = targetApi.primaryTargetAchievement(criteria);
		showProgress();
		trackCall(call);
		call.enqueue(new ApiCallback<VelviRenListResponse>(context) {
			@Override
			public void onFailure(Throwable t) {
				hideProgress();
				if (listener != null) {
					listener.onResult(new TaskResult(new EmptyResult(), requestId));
				}
			}

			@Override
			public void onResponse(Response<VelviRenListResponse> response) {
				hideProgress();
				handleVelviRenResponse(response.body());
			}
		});
	}

	private void handleVelviRenResponse(VelviRenListResponse response) {
		try {
			validateResponse(response);
			VelviRenListResponseData responseData = response.getData();
			if (responseData == null) {
				throw new ValidationException(errorContext, "Data");
			}
			List<VelviRenAchievementDTO> list = responseData.getContent();
			if (list == null) {
				throw new ValidationException(errorContext, "List");
			}
			if (listener != null) {
				listener.onResult(new TaskResult(list, requestId));
			}
		} catch (Exception e) {
			// The listener still receives an EmptyResult after the dialog, so it learns of
			// validation failures as well as transport ones.
			DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
			if (listener != null) {
				listener.onResult(new TaskResult(new EmptyResult(), requestId));
			}
		}
	}
}
