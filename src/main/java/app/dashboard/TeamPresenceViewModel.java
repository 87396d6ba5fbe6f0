/*
 * Holds the team-presence list for a dashboard view and a flag saying whether the user may see it.
 * The flag is read only in the constructor, so a later permission change shows up only in a new
 * view model. clearTeamPresence posts null, and observers must handle that value.
 */
package app.dashboard;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;

import com.dalveno.generic.dto.microservice.TeamPresenceDetailsDto;

import java.util.List;

import app.model.Permission;

public class TeamPresenceViewModel extends AndroidViewModel {
    public MutableLiveData<List<TeamPresenceDetailsDto>> teamPresence = new MutableLiveData<>();
    private boolean canViewTeamPresence = false;

    public TeamPresenceViewModel(Application application) {
        super(application);
        canViewTeamPresence = PermissionChecker.hasPermission(application.getApplicationContext(), Permission.APP_DASHBOARD_TEAM_PRESENCE);
    }

    public LiveData<List<TeamPresenceDetailsDto>> getTeamPresence() {
        return teamPresence;
    }

    public boolean getCanViewTeamPresence() {
        return canViewTeamPresence;
    }

    public void clearTeamPresence() {
        setTeamPresence(null);
    }

    public void setTeamPresence(List<TeamPresenceDetailsDto> dto) {
        // postValue may be called from any thread and delivers on the main thread later; if
        // several values are posted before then, only the last one is delivered.
        teamPresence.postValue(dto);
    }
}
