/*
 * Declares one parameterless Retrofit GET that lists daily shifts from the hrws path.
 */
package app.api;

import com.dalveno.generic.response.DailyShiftListResponse;
import retrofit2.Call;
import retrofit2.http.GET;

public interface DailyShiftApi {
    @GET("hrws/api/daily-shift/list")
    Call<DailyShiftListResponse> listDailyShifts();
}
