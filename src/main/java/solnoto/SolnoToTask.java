package solnoto;

import android.content.Context;

import app.api.target.SalesTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ResultListener;

import com.dalveno.generic.response.SalesTargetListResponse;
import com.dalveno.generic.response.SalesTargetListResponseData;

/**
 * Loads the market-wise sales targets and achievements of the month, at the market level and
 * market of the state given as the filter.
 */
public class SolnoToTask extends SearchCriteriaLoader {
    public static Integer requestId = SolnoToTask.class.getName().hashCode();

    public SolnoToTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void fetchData() {
        fetchList(ApiFactory.createFmcgClient(context).create(SalesTargetApi.class).list(buildSearchCriteria()),
                SalesTargetListResponse::getData, SalesTargetListResponseData::getContent, requestId);
    }
}
