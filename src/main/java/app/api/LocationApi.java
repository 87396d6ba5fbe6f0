/*
 * Retrofit endpoints that list user locations from posted criteria and add one location point. The
 * add call uses the hrws/api prefix and returns a base success response, not a list.
 */
package app.api;

import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSwaggerSuccessResponse;
import com.dalveno.generic.response.LocationUserLocationListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LocationApi {

    @POST("location/userLocationList")
    Call<LocationUserLocationListResponse> listUserLocations(@Body SearchCriteriaDTO criteria);
    @POST("hrws/api/location/add")
    Call<BaseSwaggerSuccessResponse> addLocationPoint(@Body LocationPointDTO dto);
}
