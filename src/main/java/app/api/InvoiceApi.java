/*
 * Declares invoice calls as Retrofit methods that build requests from path, query and body
 * annotations; nothing is sent until the caller executes or enqueues the returned Call.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.microservice.InvoiceAddRequestDto;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.CustomerInvoiceDetailsResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoicePreviewResponse;
import com.dalveno.generic.response.InvoiceTotalOfDayResponse;
import com.dalveno.generic.response.fmcgCustomerInvoiceListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * Retailer invoice endpoints: createInvoice, getCustomerInvoices and getTotalOfDay on the FMCG service
 * ("customerInvoice"), the rest on the gateway.
 */
public interface InvoiceApi {
    /**
     * Creates the invoice of the order with this id.
     */
    @GET("customerInvoice/create/{id}")
    Call<BaseAddResponse> createInvoice(@Path(value = "id", encoded = true) Long orderId);

    /**
     * Criteria are posted as the body, not as query parameters.
     */
    @POST("customerInvoice/list")
    Call<CustomerInvoiceListResponse> getCustomerInvoices(@Body SearchCriteriaDTO criteria);

    /**
     * The date is sent as the given string, and each market id repeats the MarketIdList key, so
     * ids 3 and 7 become MarketIdList=3&MarketIdList=7.
     */
    @GET("customerInvoice/totalOfDay")
    Call<InvoiceTotalOfDayResponse> getTotalOfDay(@Query("Date") String date, @Query("MarketIdList") List<Long> marketIdList);

    /**
     * add and preview post the same request type, so one built request can be previewed and then
     * submitted.
     */
    @POST("f-sales/api/retailer-invoice/add")
    Call<BaseMicroServiceAddResponse> add(@Body InvoiceAddRequestDto request);

    /**
     * Returns a preview response type instead of an add response.
     */
    @POST("f-sales/api/retailer-invoice/preview")
    Call<CustomerInvoicePreviewResponse> preview(@Body InvoiceAddRequestDto request);

    /**
     * The id's text goes into the path unescaped because encoded=true.
     */
    @GET("f-sales/api/retailer-invoice/details/{id}")
    Call<CustomerInvoiceDetailsResponse> fetchDetails(@Path(value = "id", encoded = true) Long id);

    /**
     * Null paging values are left out of the query.
     */
    @GET("f-sales/api/retailer-invoice/list")
    Call<fmcgCustomerInvoiceListResponse> list(@Query("fromDate") String fromDate, @Query("toDate") String toDate, @Query("pageNumber") Integer pageNumber, @Query("recordsPerPage") Integer recordsPerPage);
}
