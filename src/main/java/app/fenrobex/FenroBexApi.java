/*
 * Declares Retrofit endpoints to list, fetch, preview, approve and add one kind of order, and to
 * download its PDF. Each path is relative, so Retrofit resolves it against the base URL of the
 * client that creates this interface.
 */
package app.fenrobex;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijPlastics.FenroBexApproveRequestDto;
import com.dalveno.generic.dto.akijPlastics.FenroBexListRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexAddResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexApproveResponse;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexPreviewResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Secondary order endpoints. Nothing is sent until the returned Call is run.
 */
public interface FenroBexApi {

    @POST("f-sales/api/akijplastics/fenrobex/list")
    Call<FenroBexListResponse> getOrderList(
            @Body FenroBexListRequestDto request
    );

    /**
     * Because encoded is true, the id goes into the path as-is. Retrofit rejects a null path value
     * when the call is built, so callers must pass a real id.
     */
    @POST("f-sales/api/akijplastics/fenrobex/{id}")
    Call<FenroBexDetailsResponse> getOrderDetails(
            @Path(value = "id", encoded = true) Long id
    );

    /**
     * Takes the same request type as addOrder, so one filled DTO can be previewed and then sent
     * unchanged to add.
     */
    @POST("f-sales/api/akijplastics/fenrobex/preview")
    Call<FenroBexPreviewResponse> previewOrder(
            @Body FenroBexAddRequestDto request
    );

    @POST("f-sales/api/akijplastics/fenrobex/approve")
    Call<FenroBexApproveResponse> approveOrder(
            @Body FenroBexApproveRequestDto request
    );
    @POST("f-sales/api/akijplastics/fenrobex/add")
    Call<FenroBexAddResponse> addOrder(
            @Body FenroBexAddRequestDto request
    );


    /**
     * Returns the raw body, so the caller reads the PDF bytes itself and must close the
     * ResponseBody afterwards.
     */
    @GET("f-sales/api/akijplastics/fenrobex/pdf/{id}")
    Call<ResponseBody> getOrderPdf(
            @Path( value = "id", encoded = true)  Long fenroBexId
    );

}
