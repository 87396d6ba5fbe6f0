/*
 * Loads the product-line list and delivers it to a ResultListener under requestId.
 * loadProductLines sends a request with no parameters and shows progress while it runs. The
 * callback passes the body to handleProductLineResponse, which checks the response, its data and
 * its content list before handing the list on.
 */
package catalog;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.microservice.ProductLineDto;
import com.dalveno.generic.response.ProductLineListResponse;
import com.dalveno.generic.response.ProductLineListResponseData;

import app.api.ProductLineApi;

import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductLinePresenter extends BaseTask {
	
	public static Integer requestId = ProductLinePresenter.class.getName().hashCode();
	
	public ProductLinePresenter(Context context, ResultListener listener) {
		super(context, listener);
	}
	
	public void loadProductLines(SearchCriteriaDTO criteriaDTO) {
		Retrofit api = ApiFactory.createClient(context);
		ProductLineApi productLineApi = api.create(ProductLineApi.class);
		Call<ProductLineListResponse> call = productLineApi.getProductLines();
		this.showProgress();
		call.enqueue(new ApiCallback<ProductLineListResponse>(context) {
			@Override
			public void onFailure(Throwable t) {
				hideProgress();
				// A transport failure reaches the listener as an EmptyResult; with a null
				// listener, only the progress is hidden.
				if (listener == null) { return; }
				listener.onResult(new TaskResult(new EmptyResult(), requestId));
			}

			@Override
			public void onResponse(Response<ProductLineListResponse> response) {
				hideProgress();
				handleProductLineResponse(response.body());
			}			
		});
	}

	private void handleProductLineResponse(ProductLineListResponse response) {
		try {
			validateResponse(response);
			ProductLineListResponseData responseData = response.getData();
			if (responseData == null) {
				// A null data object or a null content list is rejected as a validation error, so
				// a result sent to the listener always holds a non-null list.
				throw new ValidationException("Data");
			}
			List<ProductLineDto> productLineList = responseData.getContent();
			if (productLineList == null) {
				throw new ValidationException("Product Line List");
			}
			if (listener == null) { return; }
			listener.onResult(new TaskResult(productLineList, requestId));
		} catch (Exception e) {
			// Validation and other failures are only shown through showError; on this path no
			// result is sent to the listener.
			showError(R.string.dialog_title_error, e.getMessage());
		}		
	}

}
