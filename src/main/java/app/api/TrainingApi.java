/*
 * Retrofit endpoints for trainings: fetch one by id, plus two criteria searches, list and
 * listOfSubordinates. Both searches post the same criteria type and return the same list response,
 * so one handler can serve both.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TrainingApi {

    @GET("training/{id}")
    Call<TrainingDetailsResponse> getTraining(@Path(value = "id", encoded = true) Long id);


    @POST("training/list")
    Call<TrainingListResponse> listTrainings(@Body SearchCriteriaDTO criteria);


    @POST("training/listOfSubordinates")
    Call<TrainingListResponse> listSubordinateTrainings(@Body SearchCriteriaDTO criteria);
}
