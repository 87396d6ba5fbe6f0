/*
 * Retrofit endpoints under f-service-income/api for a paged income list, a total over the same
 * filters, and adding an income. The two GETs take the same paging, distributor and date
 * parameters. Pass the same values to both so the list and the total describe the same records.
 */
package app.api;

import com.dalveno.generic.dto.microservice.NewIncomeRequestDto;
import com.dalveno.generic.response.IncomeListResponse;
import com.dalveno.generic.response.IncomeListTotalResponse;
import com.dalveno.generic.response.NewIncomeAddResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IncomeApi {
    @GET("f-service-income/api/income/list/total")
    Call<IncomeListTotalResponse> getIncomeListTotal(@Query("pageNumber") Long pageNumber, @Query("recordsPerPage") Long recordsPerPage
    		,@Query("distributorId") Long distributorId ,@Query("fromDate") String fromDate ,@Query("toDate") String toDate);
    
    @GET("f-service-income/api/income/list")
    Call<IncomeListResponse> getIncomeList(@Query("pageNumber") Long pageNumber, @Query("recordsPerPage") Long recordsPerPage
    		,@Query("distributorId") Long distributorId ,@Query("fromDate") String fromDate ,@Query("toDate") String toDate);
    
    @POST("f-service-income/api/income/new-income")
    Call<NewIncomeAddResponse> addNewIncome(@Body NewIncomeRequestDto incomeRequestDto);
}
