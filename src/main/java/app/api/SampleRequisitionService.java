package app.api;

import com.dalveno.generic.dto.SampleRequisitionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.SampleRequisitionDetailsResponse;
import com.dalveno.generic.response.SampleRequisitionListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Sample requisition endpoints of the FMCG service.
 */
public interface SampleRequisitionService {
    @POST("sampleRequisition/list")
    Call<SampleRequisitionListResponse> list(@Body SearchCriteriaDTO criteria);

    @GET("sampleRequisition/{id}")
    Call<SampleRequisitionDetailsResponse> getDetails(@Path(value = "id", encoded = true) Long id);

    @POST("sampleRequisition/create")
    Call<BaseAddResponse> create(@Body SampleRequisitionDTO requisition);

    @POST("sampleRequisition/add")
    Call<BaseAddResponse> save(@Body SampleRequisitionDTO requisition);

    @POST("sampleRequisition/edit")
    Call<BaseAddResponse> update(@Body SampleRequisitionDTO requisition);

    @POST("sampleRequisition/approve")
    Call<BaseApproveResponse> approve(@Body SampleRequisitionDTO requisition);
}
