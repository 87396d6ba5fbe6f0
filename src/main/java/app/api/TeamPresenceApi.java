/*
 * Declares two Retrofit GETs on the hrws presence report for a date given as a string. The summary
 * takes only the date. The details can be narrowed by market ids, sent as repeated parameters, and
 * by a role id.
 */
package app.api;

import com.dalveno.generic.response.TeamPresenceDetailsResponse;
import com.dalveno.generic.response.TeamPresenceSummaryResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface TeamPresenceApi {
    @GET("hrws/api/presence-report/app/team-presence-summary")
    Call<TeamPresenceSummaryResponse> getTeamPresenceSummary(@Query("date") String date);

    @GET("hrws/api/presence-report/app/team-presence-details")
    Call<TeamPresenceDetailsResponse> getTeamPresenceDetails(
            @Query("date") String date,
            @Query("marketIds") List<Long> marketIds,
            @Query("roleId") Long roleId
    );
}
