/*
 * Declares a Retrofit endpoint that posts one app log entry in the request body to the server.
 */
package app.api;

import com.dalveno.generic.dto.AppLogDTO;
import com.dalveno.generic.response.BaseSuccessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppLogService {
    @POST("api/appLog/add")
    Call<BaseSuccessResponse> addAppLog(@Body AppLogDTO request);
}
