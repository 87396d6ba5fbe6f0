/*
 * Declares invoice calls: adding and the product summary post a body, and fetching by id puts the
 * id into the path.
 */
package app.api;

import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.CustomerInvoiceResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Customer invoice endpoints of the FMCG service ("customerInvoice" resource).
 */
public interface CustomerInvoiceApi {
    /**
     * The whole invoice DTO is posted, and the reply is a generic add response.
     */
    @POST("customerInvoice/add")
    Call<BaseAddResponse> addInvoice(@Body CustomerInvoiceDTO invoice);

    /**
     * With encoded=true the id's text goes into the path unescaped; a Long only has digits and a
     * possible minus sign.
     */
    @GET("customerInvoice/{id}")
    Call<CustomerInvoiceResponse> getCustomerInvoice(@Path(value = "id", encoded = true) Long id);

    @POST("customerInvoice/productSummary")
    Call<InvoiceProductSummaryListResponse> getInvoiceProductSummary(@Body SearchCriteriaDTO criteria);
}
