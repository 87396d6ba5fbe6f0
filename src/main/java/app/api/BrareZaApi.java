/*
 * Retrofit endpoints for brareZa entries: a search with posted criteria, add and edit that post
 * the same DTO, and a lookup of one entry by id under brareZa/project.
 */
package app.api;

import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BrareZaDetailsResponse;
import com.dalveno.generic.response.BrareZaListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BrareZaApi {
    @POST("brareZa/list")
    Call<BrareZaListResponse> listProjectDemands(@Body SearchCriteriaDTO criteria);

    @POST("brareZa/add")
    Call<BaseAddResponse> addBrareZa(@Body BrareZaDTO demand);

    @POST("brareZa/edit")
    Call<BaseAddResponse> editBrareZa(@Body BrareZaDTO demand);

    /**
     * The Long argument fills {id} as it is. encoded = true only skips URL escaping, which a
     * number never needs.
     */
    @GET("brareZa/project/{id}")
    Call<BrareZaDetailsResponse> getBrareZa(@Path(value = "id", encoded = true) Long promotionProductId);
}
