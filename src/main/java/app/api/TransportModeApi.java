/*
 * Retrofit endpoint that lists transport modes by posting a SearchCriteriaDTO to
 * transportMode/list.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TransportModeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TransportModeApi {
    @POST("transportMode/list")
    Call<TransportModeListResponse> listTransportModes(@Body SearchCriteriaDTO criteria);
}
