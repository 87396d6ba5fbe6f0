/*
 * Retrofit endpoints for dealer invoices: a criteria search, lookup by id, add, a product summary,
 * and cancel. The product summary uses the same criteria type as the search. Cancel does not put
 * an id in the path; it posts an ApproveDisapproveDTO body.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DealerInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DealerInvoiceDetailsResponse;
import com.dalveno.generic.response.DealerInvoiceListResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DealerInvoiceApi {
    @POST("dealerInvoice/list")
    Call<DealerInvoiceListResponse> listDealerInvoices(@Body SearchCriteriaDTO criteria);

    @GET("dealerInvoice/{id}")
    Call<DealerInvoiceDetailsResponse> getDealerInvoice(@Path(value = "id", encoded = true) Long id);

    @POST("dealerInvoice/add")
    Call<BaseAddResponse> addDealerInvoice(@Body DealerInvoiceDTO dealerInvoice);

    /**
     * This takes the same criteria type as the list call, so a filter built for the list can be
     * posted here too.
     */
    @POST("dealerInvoice/productSummary")
    Call<InvoiceProductSummaryListResponse> getInvoiceProductSummary(@Body SearchCriteriaDTO criteria);

    @POST("dealerInvoice/cancel")
    Call<BaseApproveResponse> cancelDealerInvoice(@Body ApproveDisapproveDTO approveDisapprove);
}
