/*
 * Declares the Retrofit calls for retailers and customers across two path families. The customer/
 * paths take CustomerDTO or ApproveDisapproveDTO and return base add or approve responses. The
 * f-party retailer paths cover balance, zero-invoiced lists and counts, paged sync, and adding
 * through RetailerDto. The edit, image update and location update calls each post a CustomerDTO
 * and differ only by path.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.CustomerListFilterDto;
import com.dalveno.generic.dto.microservice.RetailerDto;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.CustomerListResponse;
import com.dalveno.generic.response.GenericMicroserviceResponse;
import com.dalveno.generic.response.PendingRetailerCountResponse;
import com.dalveno.generic.response.RetailerBalanceResponse;
import com.dalveno.generic.response.ZeroInvoicedCustomerListResponse;
import com.dalveno.generic.response.ZeroSalesCustomerInfoResponseData;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetailerApi {

    /**
     * The Java parameter is named id but is sent as the retailerId query parameter. A null id
     * drops it from the URL.
     */
    @GET("f-party/api/retailer/balance")
    Call<RetailerBalanceResponse> getRetailerBalance(@Query("retailerId") Long id);

    @GET("customer/{id}")
    Call<CustomerDetailsResponse> getCustomerDetails(@Path(value = "id", encoded = true) Long id);

    @POST("customer/approve")
    Call<BaseApproveResponse> approveCustomer(@Body ApproveDisapproveDTO data);

    @POST("customer/edit")
    Call<BaseAddResponse> editCustomer(@Body CustomerDTO data);

    /**
     * Returns the generic microservice wrapper typed to ZeroSalesCustomerInfoResponseData. The
     * list call below takes the same filter DTO but returns its own response class.
     */
    @POST("f-party/api/retailer/list/app/zero-invoiced-retailer-count")
    Call<GenericMicroserviceResponse<ZeroSalesCustomerInfoResponseData>> getZeroInvoicedRetailerCount(@Body CustomerListFilterDto data);

    @POST("f-party/api/retailer/list/app/zero-invoiced")
    Call<ZeroInvoicedCustomerListResponse> listZeroInvoicedRetailers(@Body CustomerListFilterDto data);

    @GET("customer/pendingRetailerCount")
    Call<PendingRetailerCountResponse> getPendingRetailerCount();


    @POST("customer/updateImage")
    Call<BaseAddResponse> updateCustomerImage(@Body CustomerDTO data);

    /**
     * approveFilter is free text passed straight into the query. A null value omits it and leaves
     * only the paging parameters.
     */
    @GET("f-party/api/retailer/sync-to-client-app")
    Call<CustomerListResponse> listRetailersForClientSync(
            @Query("pageNumber")    Integer pageNumber,
            @Query("recordsPerPage") Integer recordsPerPage,
            @Query("approveFilter") String approveFilter
    );


    @POST("customer/updateLocation")
    Call<BaseAddResponse> updateCustomerLocation(@Body CustomerDTO data);

    @POST("f-party/api/retailer/add")
    Call<BaseMicroServiceAddResponse> addRetailer(@Body RetailerDto data);
}
