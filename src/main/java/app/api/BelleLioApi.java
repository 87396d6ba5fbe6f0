package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.BelleLioClaimDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BelleLioClaimListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BelleLioApi {
    @POST("belleLio/claim")
    Call<BaseAddResponse> claimBelleLio(@Body BelleLioClaimDTO data);

    /**
     * This path extends the claim path, so belleLio/claim and belleLio/claim/list are
     * distinct endpoints despite the shared prefix.
     */
    @POST("belleLio/claim/list")
    Call<BelleLioClaimListResponse> listBelleLioClaims(@Body SearchCriteriaDTO data);
}
