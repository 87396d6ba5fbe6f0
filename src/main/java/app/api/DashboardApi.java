/*
 * Retrofit endpoints for a dashboard. The first eight each post a SearchCriteriaDTO to a dashBoard
 * path and each returns its own summary type, so one criteria object can be passed to all of them.
 * Each request still needs its own Call. The last two are GETs under f-sales/api that take only a
 * date string and share one response type.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.AttendanceCountResponse;
import com.dalveno.generic.response.CustomerOrderInvoicePaymentResponse;
import com.dalveno.generic.response.CustomerVisitSummaryResponse;
import com.dalveno.generic.response.DayWiseCustomerOrderResponse;
import com.dalveno.generic.response.DistributorOrderInvoicePaymentResponse;
import com.dalveno.generic.response.DistributorVisitSummaryResponse;
import com.dalveno.generic.response.NewCustomerCountResponse;
import com.dalveno.generic.response.NewDistributorCountResponse;
import com.dalveno.generic.response.RetailerOrderReportAppSummaryOfTeamResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DashboardApi {
	@POST("dashBoard/customerVisitSummary")
	Call<CustomerVisitSummaryResponse> getCustomerVisitSummary(@Body SearchCriteriaDTO criteria);

	@POST("dashBoard/customerOrder")
	Call<DayWiseCustomerOrderResponse> getCustomerOrder(@Body SearchCriteriaDTO criteria);

	@POST("dashBoard/newDistributorCount")
	Call<NewDistributorCountResponse> getNewDistributorCount(@Body SearchCriteriaDTO criteria);

	@POST("dashBoard/distributorVisitSummary")
	Call<DistributorVisitSummaryResponse> getDistributorVisitSummary(@Body SearchCriteriaDTO criteria);

	@POST("dashBoard/distributorOrderInvoicePayment")
	Call<DistributorOrderInvoicePaymentResponse> getDistributorOrderInvoicePayment(
			@Body SearchCriteriaDTO criteria);

	@POST("dashBoard/attendanceCount")
	Call<AttendanceCountResponse> getAttendanceCount(@Body SearchCriteriaDTO criteria);

	@POST("dashBoard/newCustomerCount")
	Call<NewCustomerCountResponse> getNewCustomerCount(@Body SearchCriteriaDTO criteria);

	@POST("dashBoard/customerOrderInvoicePayment")
	Call<CustomerOrderInvoicePaymentResponse> getCustomerOrderInvoicePayment(@Body SearchCriteriaDTO criteria);

	 /**
	  * This returns the same response type as the with-visit variant below, so one handler can
	  * process either result. Only the path differs.
	  */
	 @GET("f-sales/api/retailer-order-report/app/summary-of-team")
	 Call<RetailerOrderReportAppSummaryOfTeamResponse> getSummaryOfTeam(
	        @Query("date") String date
	    );
	 @GET("f-sales/api/retailer-order-report/app/summary-of-team-with-visit")
	 Call<RetailerOrderReportAppSummaryOfTeamResponse> getSummaryOfTeamWithVisit(
	        @Query("date") String date
	    );

}
