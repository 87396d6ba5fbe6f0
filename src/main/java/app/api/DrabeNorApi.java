/*
 * Retrofit endpoints for drabeNor entries: fetch one by id, search with posted criteria, and add
 * or edit by posting the same DTO to separate paths.
 */
package app.api;

import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DrabeNorDetailsResponse;
import com.dalveno.generic.response.DrabeNorListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DrabeNorApi {

    /**
     * The argument, whatever its name, is the value placed into {id} in the path.
     */
    @GET("drabeNor/{id}")
    Call<DrabeNorDetailsResponse> getDrabeNor(@Path(value = "id", encoded = true) Long promotionProductId);


    @POST("drabeNor/list")
    Call<DrabeNorListResponse> listDealerPayments(@Body SearchCriteriaDTO criteria);


    @POST("drabeNor/add")
    Call<BaseAddResponse> addDrabeNor(@Body DrabeNorDTO drabeNor);


    @POST("drabeNor/edit")
    Call<BaseAddResponse> editDrabeNor(@Body DrabeNorDTO drabeNor);
}
