package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.Collections;
import java.util.List;

import app.model2.Site;
import rx.RxDatabase;
import schedulers.AppSchedulers;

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
     * in the background. An unknown site is left alone.
     */
    public void saveProject(Long projectId, String start, String end) {
        RxDatabase.from(database).subscribeOn(AppSchedulers.io()).subscribe(db -> {
            Site site = db.projectDao().findSite(projectId);
            if (site == null) return;
            site.setDate(start);
            site.setCheckInTime(end);
            db.projectDao().insertSites(Collections.singletonList(site));
        });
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
