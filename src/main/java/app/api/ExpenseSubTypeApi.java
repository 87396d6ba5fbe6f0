/*
 * Declares one Retrofit POST that posts search criteria as the body and returns the matching
 * expense sub-types as a list response.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseSubTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExpenseSubTypeApi {

    @POST("expenseSubType/list")
    Call<ExpenseSubTypeListResponse> listExpenseSubTypes(@Body SearchCriteriaDTO data);
}
