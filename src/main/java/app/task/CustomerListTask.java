/*
 * Requests one page of retailers from RetailerApi.listRetailersForClientSync on the createClient
 * client and hands the whole CustomerListResponseData to a ResultListener. The page, size and
 * approvalStatus arguments are not declared in this class, so they are inherited, and whatever
 * values they hold when execute runs are sent. The reply is checked with validateResponse, then
 * must have data and a non-null content list; an empty list still succeeds. Every failure reports
 * an EmptyResult under requestTag.
 */
package app.task;

import android.content.Context;

import app.api.RetailerApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.CustomerListResponse;
import com.dalveno.generic.response.CustomerListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerListTask extends BaseTask {
    public static Integer requestTag = CustomerListTask.class.getName().hashCode();
    /**
     * Stays null unless setSearchText is called; the request filters by approvalStatus, not by it.
     */
    String searchText;

    public CustomerListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(CustomerListResponse listResponse) {
        try {
            validateResponse(listResponse);
            CustomerListResponseData data = listResponse.getData();
            if(data==null) throw new ValidationException(tag,"Data");
            if(data.getContent()==null) throw new ValidationException(tag,"List");
            // The listener receives the data object, not just its content, so it gets everything
            // CustomerListResponseData carries.
            if(listener!=null) listener.onResult(new TaskResult(data,requestTag));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context,R.string.dialog_title_error,e.getMessage());
            if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
        }
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void execute() {
        // Uses createClient, not the createFmcgClient used by several sibling tasks.
        Retrofit apiService = ApiFactory.createClient(context);
        Call<CustomerListResponse> call = apiService.create(RetailerApi.class).listRetailersForClientSync(page,size,approvalStatus);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<CustomerListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if(listener!=null) listener.onResult(new TaskResult(new EmptyResult(),requestTag));
            }

            @Override
            public void onResponse(Response<CustomerListResponse> response) {
                hideProgress();
                // A null body is caught inside handleListResponse and reported as an error.
                CustomerListResponse listResponse = response.body();
                handleListResponse(listResponse);
            }
        });
    }
}
