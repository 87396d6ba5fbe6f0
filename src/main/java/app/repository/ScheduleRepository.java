package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.model2.Site;
import repository.ProjectRepository;

/**
 * The site list's reads of the local projects table, and the mark a visit leaves on its site.
 */
public class ScheduleRepository {
    private final AppDatabase database;

    private ScheduleRepository(AppDatabase database) {
        this.database = database;
    }

    public static ScheduleRepository getInstance(AppDatabase database) {
        return new ScheduleRepository(database);
    }

    /** How many stored sites wait for approval (not approved yet). */
    public LiveData<Integer> getPendingCount() {
        return database.projectDao().countWaitingSites();
    }

    /**
     * Marks the site visited: its date becomes start and its check-in time end (both "yyyy-MM-dd"),
     * through ProjectRepository, the one writer of the projects table.
     */
    public void saveProject(Long projectId, String start, String end) {
        ProjectRepository.getInstance(database).markVisited(projectId, start, end);
    }

    /**
     * Sites by approval (isWaiting: not approved yet; else isApproved when given, null: not
     * approved yet), project type (regionId) and owner type (branchId), by name; a null id filters
     * nothing. Sites carry no consultant (projectId) or market (channelId), so those filter nothing.
     */
    public LiveData<List<Site>> getProjectsForApproval(Boolean isApproved, Boolean isWaiting, Long regionId,
                                                       Long branchId, Long projectId, Long channelId) {
        Boolean approved = Boolean.TRUE.equals(isWaiting) ? null : isApproved;
        return database.projectDao().getSites(approved, regionId, branchId);
    }
}
