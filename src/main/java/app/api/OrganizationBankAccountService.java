/*
 * Declares one Retrofit call that posts search criteria as the request body and returns a list of
 * organization bank accounts.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationBankAccountListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrganizationBankAccountService {
    @POST("organizationBankAccount/list")
    Call<OrganizationBankAccountListResponse> listOrganizationBankAccounts(@Body SearchCriteriaDTO request);
}
