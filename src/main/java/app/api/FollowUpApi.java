/*
 * Declares one Retrofit GET that puts the given id into the path, unescaped, and returns the next
 * follow-ups for it.
 */
package app.api;

import com.dalveno.generic.response.FollowUpResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FollowUpApi {

    @GET("f-party/api/follow-up/my-next-follow-ups/{id}")
    Call<FollowUpResponse>  getMyNextFollowUps(@Path(value = "id", encoded = true) Long id);

}
