/*
 * Declares the Retrofit calls for distributor invoices. List and product summary both post search
 * criteria, and details take the id as a path segment. Add posts an invoice DTO, and cancel posts
 * an approve/disapprove DTO rather than a path id.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorInvoiceListResponse;
import com.dalveno.generic.response.DistributorInvoiceResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DistributorInvoiceService {
    @POST("distributorInvoice/list")
    Call<DistributorInvoiceListResponse> listDistributorInvoices(@Body SearchCriteriaDTO criteria);

    @GET("distributorInvoice/{id}")
    Call<DistributorInvoiceResponse> getDistributorInvoiceDetails(@Path(value = "id", encoded = true) Long id);

    @POST("distributorInvoice/add")
    Call<BaseAddResponse> addDistributorInvoice(@Body DistributorInvoiceDTO request);

    /**
     * Takes the same SearchCriteriaDTO as the list call and returns
     * InvoiceProductSummaryListResponse, the type the retailer-to-dealer invoice summary also
     * returns.
     */
    @POST("distributorInvoice/productSummary")
    Call<InvoiceProductSummaryListResponse> getDistributorInvoiceProductSummary(@Body SearchCriteriaDTO criteria);

    @POST("distributorInvoice/cancel")
    Call<BaseApproveResponse> cancelDistributorInvoice(@Body ApproveDisapproveDTO request);
}
