/*
 * Declares one Retrofit POST that sends search criteria as the body and returns tour purposes from
 * the f-party path.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TourPurposeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TourPurposeApi {
    @POST("f-party/api/tour-purpose/list")
    Call<TourPurposeListResponse> listTourPurposes(@Body SearchCriteriaDTO data);
}
