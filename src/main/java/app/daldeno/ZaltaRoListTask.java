/*
 * Fetches the active tour-plan entries for a user and an optional date, caches them locally when
 * the requested date is today, and passes the list to the listener. Callers set date and userId
 * before execute; a null userId falls back to the session's user. handleResponse checks the body,
 * its data and its content list in turn, and any failure becomes an error dialog plus an
 * EmptyResult. Only today's non-empty list is serialized with Gson and saved under the key that
 * UpdateRoutePlanTask deletes, so the local copy holds the plan last fetched for today until an
 * update clears it.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;
import app.core.UserSession;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.response.ZaltaRoListByUserAndDateResponse;
import com.dalveno.generic.response.ZaltaRoListByUserAndDateResponseData;
import com.google.gson.Gson;

import app.repository.CommentRepository;

import app.api.ZaltaRoApi;

import java.util.Calendar;
import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.model2.KeyValueEntity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.exception.ValidationException;

/** タスク:ツアープランリスト */
public class ZaltaRoListTask extends BaseTask {
    /**
     * Tag on every TaskResult from this task, derived from the class name's hash so a shared
     * listener can tell these results apart.
     */
    public static Integer zaltaRoListRequestId = ZaltaRoListTask.class.getName().hashCode();
    /**
     * Optional; when it is null, no date goes into the search criteria and the result is never
     * cached.
     */
    private Calendar date;
    /**
     * Optional; when it is null, the signed-in user's id from UserSession is sent instead.
     */
    private Long userId;

    public ZaltaRoListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setUserId(userId == null ? UserSession.getUserId(context) : userId);
        if (date != null) criteria.setDate(DateUtils.formatDate(date));
        // Lists the fields requested from the server, with the Market subfields in parentheses; a
        // screen that needs another field must add it here.
        criteria.setResponseFields("Id,TourDate,DayName,Market(Id,MarketName,MarketCode),IsHoliday,IsWeekend");
        Call<ZaltaRoListByUserAndDateResponse> call =
                apiService.create(ZaltaRoApi.class).listZaltaRoByUserAndDate(criteria);
        showProgress();
        trackCall(call);
        call.enqueue(
                new ApiCallback<ZaltaRoListByUserAndDateResponse>(context) {
                    @Override
                    public void onResponse(
                            Response<ZaltaRoListByUserAndDateResponse> apiResponse) {
                        hideProgress();
                        handleResponse(apiResponse.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null)
                            listener.onResult(new TaskResult(new EmptyResult(), zaltaRoListRequestId));
                    }
                });
    }

    private void handleResponse(ZaltaRoListByUserAndDateResponse response) {
        try {
            // The checks go from outer to inner: checkResponse on the body, then a
            // ValidationException for missing data, then one for a missing content list.
            checkResponse(response);
            ZaltaRoListByUserAndDateResponseData data = response.getData();
            if (data == null) throw new ValidationException(resourceName, "Data");
            List<ZaltaRoDetailDTO> content = data.getContent();
            if (content == null) throw new ValidationException(resourceName, "List");
            // today is read when the response arrives, not when the request was made, so a request
            // sent just before midnight is compared against the next day.
            Calendar today = Calendar.getInstance();
            // Caching needs all three conditions: a date was given, that date is today, and the
            // list is non-empty per StringUtils2. For example, a request for yesterday, or an
            // empty list for today, is still reported to the listener but is not saved.
            if (date != null && DateUtils.isSameDay(date, today) && StringUtils2.isNotEmpty(content)) {
                //Save in local DB
                String key=  "TOUR_PLAN_DATE_AND_TIME";
                KeyValueEntity item = new KeyValueEntity();
                Gson gson = new Gson();
                // The whole list is stored as one JSON string, with the requested date set on the
                // entry.
                String zaltaRoObject = gson.toJson(content);
                item.setKey(key);
                item.setValue(zaltaRoObject);
                item.setDate(date);
                CommentRepository repository = CommentRepository.getInstance(DalveNoApplication.getInstance().getDatabase());
                repository.saveItem(item);

            }
            // The listener receives the same list whether or not it was cached.
            if (listener != null)
                listener.onResult(new TaskResult(content, zaltaRoListRequestId));
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(
                    context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), zaltaRoListRequestId));
        }
    }
}
