/*
 * Retrofit endpoint under f-party/api that posts a ProjectLastVisitOrderRequest and returns a
 * ProjectLastVisitOrderResponse.
 */
package app.api;

import com.dalveno.generic.dto.ProjectLastVisitOrderRequest;
import com.dalveno.generic.response.ProjectLastVisitOrderResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProjectLastVisitOrderApi {
    @POST("f-party/api/engagement/get-project-last-visit-order")
    Call<ProjectLastVisitOrderResponse> getProjectLastVisitOrder(@Body ProjectLastVisitOrderRequest request);
}
