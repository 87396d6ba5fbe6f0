/*
 * Fetches the current route plans with retailer counts, caches them locally and passes them to the
 * listener. execute queues the gateway call. On success, handleCurrentRouteResponse validates the
 * body, saves a converted copy as JSON in the comment repository, then reports the unconverted
 * list. A failed call, or any exception while checking, converting or saving, ends in an
 * EmptyResult tagged with requestTag, and the handler path also shows an error dialog.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.dto.microservice.MyCurrentSecRoutPlanWithCountDto;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponse;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponseData;
import com.google.gson.Gson;

import app.repository.CommentRepository;

import app.api.ZaltaRoApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.model2.KeyValueEntity;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CurrentRoutePresenter extends BaseTask {
    /**
     * Hash of this class's name, carried by every result this presenter sends.
     */
    public static Integer requestTag = CurrentRoutePresenter.class.getName().hashCode();
    public CurrentRoutePresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    /**
     * The request takes no arguments, so the call itself carries no filter on which routes come
     * back.
     */
    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createGatewayClient(context);
        Call<CurrentRouteWithRetailerCountResponse> call = apiService.create(ZaltaRoApi.class).getCurrentRoutesWithRetailerCount();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<CurrentRouteWithRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<CurrentRouteWithRetailerCountResponse> result) {
                hideProgress();
                CurrentRouteWithRetailerCountResponse response = result.body();
                handleCurrentRouteResponse(response);
            }
        });
    }

    private void handleCurrentRouteResponse(CurrentRouteWithRetailerCountResponse response) {
        try {
            // A null data block and a null list raise the same Data validation error, so the
            // dialog does not tell them apart.
            checkMicroServiceResponse(response);
            CurrentRouteWithRetailerCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageContext, "Data");
            List<MyCurrentSecRoutPlanWithCountDto> details = data.getList();
            if (details == null) throw new ValidationException(messageContext, "Data");

            // Store the route plan locally as JSON under a fixed key
            if (StringUtils2.isNotEmpty(details)) {
                // Only a non-empty list is cached. An empty list skips the save but still reaches
                // the listener, and this code leaves any earlier cached value untouched.
                Calendar today = Calendar.getInstance();
                KeyValueEntity keyValueEntity = new KeyValueEntity();
                // The cached JSON holds ZaltaRoDetailDTO objects, not the response DTOs, so
                // anything reading this key must parse that type.
                String zaltaRoDetailsAsString = new Gson().toJson(toZaltaRoDetails(details));
                keyValueEntity.setKey("TOUR_PLAN_DATE_AND_TIME");
                keyValueEntity.setValue(zaltaRoDetailsAsString);
                // The entry is stamped with the current time at which this response is handled.
                keyValueEntity.setDate(today);
                CommentRepository commentRepository = CommentRepository.getInstance(DalveNoApplication.getInstance().getDatabase());
                // A save that throws is caught below, so the listener gets an EmptyResult and the
                // error dialog even though the route data itself arrived.
                commentRepository.saveItem(keyValueEntity);
            }


            // The listener receives the original response list, not the converted ZaltaRoDetailDTO
            // list that was cached.
            if (listener != null) listener.onResult(new TaskResult<>(details, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
        }
    }

    /**
     * Maps each route item to one ZaltaRoDetailDTO, keeping order and count. A null or empty
     * input gives an empty list.
     */
    private List<ZaltaRoDetailDTO> toZaltaRoDetails(List<MyCurrentSecRoutPlanWithCountDto> zaltaRoWithDistanceAndCountData) {
        List<ZaltaRoDetailDTO> zaltaRoDetailDTOS = new ArrayList<>();
        if (StringUtils2.isNotEmpty(zaltaRoWithDistanceAndCountData))
            for (MyCurrentSecRoutPlanWithCountDto item : zaltaRoWithDistanceAndCountData) {
                ZaltaRoDetailDTO detailDTO = new ZaltaRoDetailDTO();
                detailDTO.setCustomerCount(item.getRetailerCount());
                // A missing market leaves the detail without a market, and a missing solnoTo
                // leaves the market without one; the item is added either way.
                if (item.getMarket() != null) {
                    MarketDTO marketDTO = new MarketDTO();
                    marketDTO.setId(item.getMarket().getId());
                    marketDTO.setMarketName(item.getMarket().getName());
                    if (item.getMarket().getSolnoTo() != null) {
                        SolnoToDTO solnoToDTO = new SolnoToDTO();
                        solnoToDTO.setId(item.getMarket().getSolnoTo().getId());
                        solnoToDTO.setSolnoToName(item.getMarket().getSolnoTo().getName());
                        // The source's levelRank becomes the rank field.
                        solnoToDTO.setRank(item.getMarket().getSolnoTo().getLevelRank());
                        marketDTO.setSolnoTo(solnoToDTO);
                    }
                    detailDTO.setMarket(marketDTO);
                }
                zaltaRoDetailDTOS.add(detailDTO);
            }
        return zaltaRoDetailDTOS;
    }
}
