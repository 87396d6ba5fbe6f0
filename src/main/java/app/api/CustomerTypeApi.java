/*
 * Declares a single Retrofit POST that sends search criteria as the request body and returns a
 * customer type list.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomerTypeApi {

    @POST("customerType/list")
    Call<CustomerTypeListResponse> listCustomerTypes(@Body SearchCriteriaDTO data);
}
