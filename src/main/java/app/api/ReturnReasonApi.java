package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ReturnReasonListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Return reason lists of the FMCG service.
 */
public interface ReturnReasonApi {
    /**
     * Active reasons only.
     */
    @POST("returnReason/list")
    Call<ReturnReasonListResponse> listReturnReasons(@Body SearchCriteriaDTO criteria);

    /**
     * Active and inactive reasons.
     */
    @POST("returnReason/listAll")
    Call<ReturnReasonListResponse> listAllReturnReasons(@Body SearchCriteriaDTO criteria);
}
