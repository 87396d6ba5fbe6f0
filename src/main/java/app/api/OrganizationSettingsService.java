package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationSettingsListByNameResponse;
import com.dalveno.generic.response.OrganizationSettingsListResponse;
import com.dalveno.generic.response.OrganizationSettingsListWithoutLoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Organization settings endpoints of the FMCG service.
 */
public interface OrganizationSettingsService {
    @POST("organizationSettings/listByName")
    Call<OrganizationSettingsListByNameResponse> getOrganizationSettingsListByName(@Body SearchCriteriaDTO criteria);

    /**
     * Sent before login, so only the organization code in the criteria identifies the organization.
     */
    @POST("organizationSettings/listWithoutLogin")
    Call<OrganizationSettingsListWithoutLoginResponse> getOrganizationSettingsListWithoutLogin(@Body SearchCriteriaDTO criteria);

    @POST("organizationSettings/list")
    Call<OrganizationSettingsListResponse> getSettings(@Body SearchCriteriaDTO criteria);
}
