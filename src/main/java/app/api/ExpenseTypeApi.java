/*
 * Declares one Retrofit POST that sends search criteria as the body and returns the matching
 * expense types as a list.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExpenseTypeApi {

    @POST("expenseType/list")
    Call<ExpenseTypeListResponse> listExpenseTypes(@Body SearchCriteriaDTO data);
}
