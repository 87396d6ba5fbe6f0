/*
 * Declares the Retrofit calls to the lovello-fridge paths. These cover the fridge image update,
 * fridge inject, a retailer's fridge list and a serial lookup for availability and info. They also
 * add, list and fetch stock surveys. The image update and inject both send FridgeInjectRequestDto,
 * and every write returns BaseMicroServiceAddResponse.
 */
package app.api;

import com.dalveno.generic.dto.microservice.FridgeInjectRequestDto;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.FridgeAvailabilityAndInfoBySerialResponse;
import com.dalveno.generic.response.FridgeListByRetailerResponse;
import com.dalveno.generic.response.FridgeStockSurveyDetailsResponse;
import com.dalveno.generic.response.FridgeStockSurveyListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FridgeApi {
    /**
     * Uses PATCH with the same DTO type that injectFridge sends by POST, so the two calls differ
     * only in HTTP method and path.
     */
    @PATCH("lovello-fridge/api/fridge/updateFridgeImage")
    Call<BaseMicroServiceAddResponse> updateFridgeImage(@Body FridgeInjectRequestDto data);


    /**
     * Paging and filters travel as query parameters, and Retrofit leaves out any whose value is
     * null. For example, a null retailerId sends only the page, size and date filters. The dates
     * are plain strings, so the caller supplies their exact text.
     */
    @GET("lovello-fridge/api/stock-survey/list")
    Call<FridgeStockSurveyListResponse> listFridgeStockSurveys(

            @Query("pageNumber")    Integer pageNumber,
            @Query("recordsPerPage") Integer recordsPerPage,
            @Query("fromDate")      String fromDate,
            @Query("toDate")        String toDate,
            @Query("retailerId")    Long retailerId
    );

    @POST("lovello-fridge/api/stock-survey/add")
    Call<BaseMicroServiceAddResponse> addFridgeStockSurvey(
            @Body FridgeStockSurveyRequestDto data
    );

    @POST("lovello-fridge/api/fridge/inject")
    Call<BaseMicroServiceAddResponse> injectFridge(
            @Body FridgeInjectRequestDto data
    );

    @GET("lovello-fridge/api/fridge/listByRetailer/{id}")
    Call<FridgeListByRetailerResponse> listFridgesByRetailer(
            @Path(value = "id", encoded = true) Long id
    );

    @GET("lovello-fridge/api/stock-survey/{id}")
    Call<FridgeStockSurveyDetailsResponse> getFridgeStockSurveyDetails(
            @Path(value = "id", encoded = true) Long id
    );

    /**
     * Because encoded = true, the serial goes into the path unescaped. A serial containing a slash
     * or space therefore alters or breaks the URL instead of being escaped.
     */
    @GET("lovello-fridge/api/fridge/availabilityAndInfoBySerial/{serial}")
    Call<FridgeAvailabilityAndInfoBySerialResponse> getFridgeAvailabilityBySerial(
            @Path(value = "serial", encoded = true) String serial
    );
}
