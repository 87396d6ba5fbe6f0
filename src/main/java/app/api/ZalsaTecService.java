/*
 * Declares one Retrofit call that posts search criteria to the zalsaTec list path and returns its
 * list response.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ZalsaTecListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ZalsaTecService {
    @POST("zalsaTec/list")
    Call<ZalsaTecListResponse> listZalsaTec(@Body SearchCriteriaDTO request);
}
