/*
 * Declares two Retrofit POSTs for daily TaDa claims. One lists the claims that match the search
 * criteria. The other sends a claim DTO to the manage endpoint and gets back a base add response.
 */
package app.api;

import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DailyTaDaClaimListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DailyTaDaClaimApi {
    @POST("dailyTaDaClaim/list")
    Call<DailyTaDaClaimListResponse> listDailyTaDaClaims(@Body SearchCriteriaDTO data);

    @POST("dailyTaDaClaim/manage")
    Call<BaseAddResponse> manageDailyTaDaClaim(@Body DailyTaDaClaimDTO data);
}
