/*
 * Retrofit endpoints under hrws/api/timeLine that post the same SwaggerRequestDto to fetch either
 * the last locations or one user's timeline, each with its own response type.
 */
package app.api;

import com.dalveno.generic.dto.microservice.SwaggerRequestDto;
import com.dalveno.generic.response.LastLocationListResponse;
import com.dalveno.generic.response.UserTimeLineResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TimeLineApi {
    @POST("hrws/api/timeLine/last-locations")
    Call<LastLocationListResponse> listLastLocations(@Body SwaggerRequestDto requestDto);
    @POST("hrws/api/timeLine/user-timeline")
    Call<UserTimeLineResponse> getUserTimeLine(@Body SwaggerRequestDto requestDto);
}
