/*
 * Requests product delivery advice for an optional customer and product and delivers the returned
 * advice object to a ResultListener under this class's resultKey. Callers set the customer and
 * product through the setters, then call load. load copies their ids into a search criteria, shows
 * progress and enqueues the request on the client from createFmcgClient. The callback hides
 * progress and passes the body to handleResponse. A transport failure, a response that fails
 * validateResponse, or a missing data object each yields an EmptyResult under the same key.
 */
package customerreturn;

import android.content.Context;

import app.api.DalleVikApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerDalleVikSerialAdviceResponse;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerDalleVikSerialAdviceTask extends BaseTask {

    public static Integer resultKey = CustomerDalleVikSerialAdviceTask.class.getName().hashCode();

    /**
     * Optional filters read only by load; when one is left null, its id is simply not put into the
     * criteria.
     */
    private CustomerDTO customer;
    private ProductDTO product;

    public CustomerDalleVikSerialAdviceTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(CustomerDalleVikSerialAdviceResponse response) {
        try {
            // A null body, which Retrofit gives for non-success HTTP codes, ends in the catch
            // below, either through this check or through getData.
            validateResponse(response);
            ProductDeliveryAdviceDTO data = response.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(data, resultKey));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }
        }
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    @Override
    public void load() {
        Retrofit client = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Worked case: with only a product set, the criteria carries active=true and that
        // product's id, and the customer id stays unset; with neither set, active is the only
        // field load fills in.
        criteria.setActive(true);
        // The setters may run in any order, but they must come before load, because the ids are
        // read into the criteria only here.
        if (customer != null) {
            criteria.setCustomerId(customer.getId());
        }
        if (product != null) {
            criteria.setProductId(product.getId());
        }
        Call<CustomerDalleVikSerialAdviceResponse> call = client.create(DalleVikApi.class).getDalleVikSerialAdvice(criteria);
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<CustomerDalleVikSerialAdviceResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultKey));
                }
            }

            @Override
            public void onSuccess(Response<CustomerDalleVikSerialAdviceResponse> response) {
                hideProgress();
                CustomerDalleVikSerialAdviceResponse body = response.body();
                handleResponse(body);
            }
        });
    }
}
