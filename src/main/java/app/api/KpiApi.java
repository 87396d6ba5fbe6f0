/*
 * Retrofit endpoints for KPI figures: a person-wise monthly KPI posted with search criteria, a
 * per-user KPI under f-sales/api posted with its own request DTO, and a GET under f-base/api that
 * takes no arguments.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.microservice.UserKpiRequestDto;
import com.dalveno.generic.response.PersonWiseMonthlyKpiResponse;
import com.dalveno.generic.response.SrSolnoToResponse;
import com.dalveno.generic.response.UserVisitOrderInvoiceKpiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface KpiApi {
	
	
	@POST("kpi/personWiseMonthlyKpi")
	Call<PersonWiseMonthlyKpiResponse> getPersonWiseMonthlyKpi(@Body SearchCriteriaDTO criteria);
	
	@POST("f-sales/api/plan-visit-order-invoice-kpi/get-user-kpi/for-app")
	Call<UserVisitOrderInvoiceKpiResponse> getUserKpi(@Body UserKpiRequestDto requestDto);
	
	@GET("f-base/api/market-level/get-sr-market-level")
	Call<SrSolnoToResponse> getSrSolnoTo();

}
