/*
 * Calls RetailerLastVisitOrderApi.getLastVisitOrder for the market of the logged-in user and
 * delivers the response data to a ResultListener. execute first resolves a market id from the user
 * held by UserSession; with no market it reports an EmptyResult at once and makes no request.
 * Otherwise it builds a RetailerLastVisitOrderRequestDto with a fresh random UUID string and the
 * market id, enqueues the call on the createClient client, and hides progress before handling the
 * reply. A reply must pass validateResponse and carry data with a non-null content list; every
 * other outcome delivers an EmptyResult.
 */
package app.task;

import android.content.Context;

import app.api.RetailerLastVisitOrderApi;
import app.core.ApiFactory;
import app.core.UserSession;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.RetailerLastVisitOrderRequestDto;
import com.dalveno.generic.response.GenericMicroserviceResponse;
import com.dalveno.generic.response.RetailerLastVisitOrderResponseData;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retailer last visit order task
 */
public class RetailerLastVisitOrderTask extends BaseTask {

    /**
     * Hash of the class name, passed with every result this task sends.
     */
    public static Integer requestTag = RetailerLastVisitOrderTask.class.getName().hashCode();

    public RetailerLastVisitOrderTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Finds configured market id
     *
     * @return configured market id
     */
    private Long findMarketId() {
        // Stays null when there is no user, the market list is empty according to
        // StringUtils2.isEmpty, or the first entry is null; later markets are never consulted, so
        // a user with markets A and B always gets A's id.
        Long marketId = null;
        UserDTO owner = UserSession.getUser(context);
        // use the first market of the user
        if (owner != null && !StringUtils2.isEmpty(owner.getMarketList())) {
            MarketDTO marketDTO = owner.getMarketList().get(0);
            if (marketDTO != null) marketId = marketDTO.getId();
        }
        return marketId;
    }

    /**
     * Handle task response
     *
     * @param response response object
     */
    private void handleLastVisitResponse(GenericMicroserviceResponse<RetailerLastVisitOrderResponseData> response) {
        try {
            validateResponse(response);
            RetailerLastVisitOrderResponseData data = response.getData();
            if (data == null) throw new ValidationException(tag, "Data");
            // An empty content list passes; only null is rejected.
            if (data.getContent() == null) throw new ValidationException(tag, "List");
            if (listener != null) listener.onResult(new TaskResult(data, requestTag));
        } catch (Exception e) {
            // Any exception, including a NullPointerException from a null body, shows the message
            // in a dialog before the EmptyResult is sent.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void execute() {
        Long marketId = findMarketId();
        // This path runs before showProgress and trackCall, so there is no progress to hide, and
        // the listener receives the EmptyResult synchronously, before execute returns.
        if (marketId == null) {
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            return;
        }
        Retrofit apiService = ApiFactory.createClient(context);
        RetailerLastVisitOrderApi orderApi = apiService.create(RetailerLastVisitOrderApi.class);
        RetailerLastVisitOrderRequestDto requestDto = new RetailerLastVisitOrderRequestDto();
        // Each execute call generates its own guid, so repeated runs send different values.
        requestDto.setGuid(UUID.randomUUID().toString());
        requestDto.setMarketId(marketId);
        Call<GenericMicroserviceResponse<RetailerLastVisitOrderResponseData>> call = orderApi.getLastVisitOrder(requestDto);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<GenericMicroserviceResponse<RetailerLastVisitOrderResponseData>>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onResponse(Response<GenericMicroserviceResponse<RetailerLastVisitOrderResponseData>> response) {
                hideProgress();
                // Progress is hidden before the reply is checked, so any error dialog appears
                // without the progress indicator.
                handleLastVisitResponse(response.body());
            }
        });
    }
}
