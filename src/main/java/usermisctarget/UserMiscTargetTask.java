/*
 * Builds one user-target list request from the criteria that buildSearchCriteria assembles on the
 * FMCG client. It then passes the call, the getters that unwrap the reply down to its content, and
 * requestId to the inherited fetchList.
 */
package usermisctarget;

import android.content.Context;

import app.api.target.UserTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ResultListener;

import com.dalveno.generic.response.UserTargetListResponse;
import com.dalveno.generic.response.UserTargetListResponseData;

/**
 * Loads the user's own sales targets and achievements of the month given as the filter.
 */
public class UserMiscTargetTask extends SearchCriteriaLoader {
    /**
     * The hash of the class name, the same for every instance, and used to tag this loader's
     * results.
     */
    public static Integer requestId = UserMiscTargetTask.class.getName().hashCode();

    public UserMiscTargetTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void fetchData() {
        fetchList(ApiFactory.createFmcgClient(context).create(UserTargetApi.class).list(buildSearchCriteria()),
                UserTargetListResponse::getData, UserTargetListResponseData::getContent, requestId);
    }
}
