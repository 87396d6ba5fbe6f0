/*
 * Declares the Retrofit calls for retailer-to-dealer invoices. List and product summary post
 * search criteria, and details use the id as a path segment. Add posts an invoice DTO, and cancel
 * posts an approve/disapprove DTO.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.RetailerToDealerInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;
import com.dalveno.generic.response.RetailerToDealerInvoiceDetailsResponse;
import com.dalveno.generic.response.RetailerToDealerInvoiceListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RetailerToDealerInvoiceService {
    @POST("retailerToDealerInvoice/list")
    Call<RetailerToDealerInvoiceListResponse> listRetailerToDealerInvoices(@Body SearchCriteriaDTO criteria);

    @GET("retailerToDealerInvoice/{id}")
    Call<RetailerToDealerInvoiceDetailsResponse> getRetailerToDealerInvoiceDetails(@Path(value = "id", encoded = true) Long id);

    @POST("retailerToDealerInvoice/add")
    Call<BaseAddResponse> addRetailerToDealerInvoice(@Body RetailerToDealerInvoiceDTO request);

    /**
     * Returns the same InvoiceProductSummaryListResponse type as the distributor invoice summary,
     * so both parse into one model.
     */
    @POST("retailerToDealerInvoice/productSummary")
    Call<InvoiceProductSummaryListResponse> getInvoiceProductSummary(@Body SearchCriteriaDTO criteria);

    /**
     * Sends its target in the body, unlike the delivery cancels, which put the id in a GET path.
     */
    @POST("retailerToDealerInvoice/cancel")
    Call<BaseApproveResponse> cancelRetailerToDealerInvoice(@Body ApproveDisapproveDTO request);
}
