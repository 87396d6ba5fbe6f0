/*
 * Declares one Retrofit call that posts search criteria in the request body and returns a list of
 * distributor bank accounts.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorBankAccountListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DistributorBankAccountService {
    @POST("distributorBankAccount/list")
    Call<DistributorBankAccountListResponse> listDistributorBankAccounts(@Body SearchCriteriaDTO request);
}
