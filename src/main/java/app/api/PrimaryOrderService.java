package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Primary (distributor) order endpoints. The list, details, add, delete and approve callers use the gateway
 * client (f-sales paths); lookup, return-replace and the product summary use the FMCG client.
 */
public interface PrimaryOrderService {
    @POST("f-sales/api/primary-order/list")
    Call<PrimaryOrderListResponse> getList(@Body SearchCriteriaDTO criteria);

    @GET("f-sales/api/primary-order/details/{id}")
    Call<PrimaryOrderDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

    @POST("f-sales/api/primary-order/add")
    Call<BaseAddResponse> add(@Body PrimaryOrderDTO order);

    @DELETE("f-sales/api/primary-order/delete/{id}")
    Call<BaseAddResponse> delete(@Path(value = "id", encoded = true) Long id);

    @POST("f-sales/api/primary-order/approve")
    Call<OrderApproveResponse> approve(@Body ApproveDisapproveDTO approve);

    @POST("primaryOrder/lookup")
    Call<PrimaryOrderDetailsResponse> lookup(@Body PrimaryOrderDTO order);

    @POST("primaryOrder/addReturnReplace")
    Call<BaseAddResponse> addReturnReplace(@Body PrimaryOrderDTO order);

    @POST("primaryOrder/productSummary")
    Call<OrderProductSummaryListResponse> getOrderProductSummary(@Body SearchCriteriaDTO criteria);
}
