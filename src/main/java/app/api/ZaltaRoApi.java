/*
 * Declares the Retrofit calls for ZaltaRo plans across two path families. The zaltaRo/ paths list
 * users, add, edit, fetch details and approve a plan or a single item. The f-party route-plan and
 * pjp paths give monthly views, single add and delete, date-wise details and a one-date update.
 * The monthly lookups put user id, year and month in the path, while getZaltaRoDetails sends the
 * same three values as query parameters.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.ZaltaRoApproveDisapproveDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.dto.microservice.PjpTourRequest;
import com.dalveno.generic.dto.microservice.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponse;
import com.dalveno.generic.response.DeleteSingleZaltaRoResponse;
import com.dalveno.generic.response.PjpDateWiseZaltaRoDetailsResponse;
import com.dalveno.generic.response.PjpZaltaRoDetailsResponse;
import com.dalveno.generic.response.PlannedRetailerCountResponse;
import com.dalveno.generic.response.RoutePlanMonthlyDetailsResponse;
import com.dalveno.generic.response.ZaltaRoDetailsResponse;
import com.dalveno.generic.response.ZaltaRoListByUserAndDateResponse;
import com.dalveno.generic.response.ZaltaRoUserListResponse;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface ZaltaRoApi {
    @POST("zaltaRo/userList")
    Call<ZaltaRoUserListResponse> listZaltaRoUsers(@Body SearchCriteriaDTO data);

    @POST("zaltaRo/approve")
    Call<BaseApproveResponse> approveZaltaRo(@Body ApproveDisapproveDTO data);

    /**
     * The path segments are filled as userId, year, then month. User 12 with month 3 gives
     * route-plan/12/<year>/3, so the month has no zero padding, and a null value is rejected.
     */
    @GET("f-party/api/route-plan/{userId}/{year}/{month}")
    Call<RoutePlanMonthlyDetailsResponse> getRoutePlanMonthlyDetails(
            @Path("userId") Long userId,
            @Path("year") Integer year,
            @Path("month") Integer month
    );


    @POST("f-party/api/pjp/add-single-tour-plan")
    Call<BaseMicroServiceAddResponse> addSingleZaltaRo(@Body PjpTourRequest data);

    @GET("f-party/api/route-plan/my-current-routes-with-retailer-count")
    Call<CurrentRouteWithRetailerCountResponse> getCurrentRoutesWithRetailerCount();

    @POST("zaltaRo/approveItem")
    Call<BaseApproveResponse> approveZaltaRoItem(@Body ZaltaRoApproveDisapproveDTO data);

    @POST("zaltaRo/add")
    Call<BaseAddResponse> addZaltaRo(@Body ZaltaRoDTO data);


    /**
     * This call and deleteSingleZaltaRo share DeleteSingleZaltaRoResponse but use different path
     * families, route-plan and pjp. Calling the wrong one deletes through the other endpoint.
     */
    @DELETE("f-party/api/route-plan/delete-single-route-plan/{id}")
    Call<DeleteSingleZaltaRoResponse> deleteSingleRoutePlan(@Path("id") Long id);

    /**
     * The date is a plain string. A null userId or date is dropped from the query rather than sent
     * empty.
     */
    @GET("f-party/api/pjp/dateWiseZaltaRoDetailList")
    Call<PjpDateWiseZaltaRoDetailsResponse> getDateWiseZaltaRoDetails(
            @Query("userId") Long userId,
            @Query("date") String date
    );

    @GET("f-party/api/pjp/{userId}/{year}/{month}")
    Call<PjpZaltaRoDetailsResponse> getPjpZaltaRoDetails(
            @Path("userId") Long userId,
            @Path("year") Integer year,
            @Path("month") Integer month
    );

    @POST("zaltaRo/edit")
    Call<BaseAddResponse> editZaltaRo(@Body ZaltaRoDTO data);

    @DELETE("f-party/api/pjp/delete-single-tour-plan/{id}")
    Call<DeleteSingleZaltaRoResponse> deleteSingleZaltaRo(@Path("id") Long id);

    /**
     * Month and Year are primitive int, so they are always sent and can never be omitted. The
     * capitalised names go out exactly as written, and UserId is dropped if null.
     */
    @GET("zaltaRo/details")
    Call<ZaltaRoDetailsResponse> getZaltaRoDetails(
            @Query("UserId") Long userId,
            @Query("Month") int month,
            @Query("Year") int year
    );

    @POST("f-party/api/route-plan/update-route-plan-for-one-date")
    Call<UpdateRoutePlanForForOneDateResponse> updateRoutePlanForOneDate(
            @Body UpdateRoutePlanForOneDateRequestDto data
    );

    /**
     * MarketIdList repeats once per id after the Date parameter: [4, 9] gives
     * MarketIdList=4&MarketIdList=9.
     */
    @GET("zaltaRo/plannedRetailerCount")
    Call<PlannedRetailerCountResponse> getPlannedRetailerCount(
            @Query("Date") String date,
            @Query("MarketIdList") List<Long> marketIdList
    );

    @POST("zaltaRo/planListByUserAndDate")
    Call<ZaltaRoListByUserAndDateResponse> listZaltaRoByUserAndDate(@Body SearchCriteriaDTO data);
}
