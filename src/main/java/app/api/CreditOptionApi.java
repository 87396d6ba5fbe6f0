/*
 * Declares one POST call that takes search criteria as its body and returns a Call for the caller
 * to run.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CreditOptionListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Credit option list of the gateway.
 */
public interface CreditOptionApi {
    @POST("f-party/api/credit-option/list")
    Call<CreditOptionListResponse> getCreditOptionList(@Body SearchCriteriaDTO criteria);
}
