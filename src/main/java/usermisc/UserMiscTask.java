/*
 * Builds one product-target list request from the criteria that buildSearchCriteria assembles on
 * the FMCG client. It then hands the call, the two getters that unwrap the reply to its content,
 * and requestId to the inherited fetchList.
 */
package usermisc;

import android.content.Context;

import app.api.target.ProductSalesTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ResultListener;

import com.dalveno.generic.response.ProductSalesTargetListResponse;
import com.dalveno.generic.response.ProductSalesTargetListResponseData;

/**
 * Loads the market-wise product targets and achievements of the month given as the filter.
 */
public class UserMiscTask extends SearchCriteriaLoader {
    /**
     * The hash of the class name, so it stays the same for every instance and tags this loader's
     * results.
     */
    public static Integer requestId = UserMiscTask.class.getName().hashCode();

    public UserMiscTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void fetchData() {
        fetchList(ApiFactory.createFmcgClient(context).create(ProductSalesTargetApi.class).list(buildSearchCriteria()),
                ProductSalesTargetListResponse::getData, ProductSalesTargetListResponseData::getContent, requestId);
    }
}
