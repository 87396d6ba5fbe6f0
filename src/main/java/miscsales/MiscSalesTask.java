package miscsales;

import android.content.Context;

import app.api.target.UserMiscTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ResultListener;

import com.dalveno.generic.response.UserMiscTargetListResponse;
import com.dalveno.generic.response.UserMiscTargetListResponseData;

/**
 * Loads the user's own product line (group, type, brand) targets and achievements of the month
 * given as the filter.
 */
public class MiscSalesTask extends SearchCriteriaLoader {
    public static Integer requestId = MiscSalesTask.class.getName().hashCode();

    public MiscSalesTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void fetchData() {
        fetchList(ApiFactory.createFmcgClient(context).create(UserMiscTargetApi.class).list(buildSearchCriteria()),
                UserMiscTargetListResponse::getData, UserMiscTargetListResponseData::getContent, requestId);
    }
}
