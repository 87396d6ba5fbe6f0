package repository;

import schedulers.AppSchedulers;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.Project;
import app.model2.Site;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DistributorLastVisitOrderDto;
import com.dalveno.generic.dto.ProjectDTO;

import com.dalveno.generic.dto.microservice.MyProjectListDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.RxDatabase;

import mapper.ProjectMapper;

import app.visit2.DateUtils;

/**
 * Singleton wrapper for project reads and writes. Only the first database passed to getInstance is
 * ever used.
 */
public class ProjectRepository {

    /** Runs the sync's bulk writes one after another, in call order, off the main thread. */
    private static final Executor SYNC_WRITER = Executors.newSingleThreadExecutor();

    private final AppDatabase database;

    private static ProjectRepository instance;

    private ProjectRepository(AppDatabase database) {
        this.database = database;
    }

    public static ProjectRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProjectRepository.class) {
                if (instance == null) {
                    instance = new ProjectRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Project>> getProject(Long projectId) {
        return database.projectDao().getProjects(projectId);
    }

    /**
     * Fire-and-forget: the insert runs on SchedulerUtils' scheduler, and the dropped subscription
     * leaves no way to cancel or await it.
     */
    @SuppressLint("CheckResult")
    public void saveProject(Long divisionId, final ProjectDTO dto) {
        RxDatabase.from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(db -> insertProject(divisionId, dto, database));
    }

    /**
     * The division id is passed to the DAO next to the mapped entity rather than being set on it.
     */
    private static void insertProject(Long divisionId, ProjectDTO dto, AppDatabase database) {
        database.projectDao().insert(divisionId, ProjectMapper.toEntity(dto));
    }


    /** Empties the projects table (in the background, before any later {@link #insertAll}). */
    public void deleteAll() {
        SYNC_WRITER.execute(() -> database.runInTransaction(() -> {
            try (SupportSQLiteStatement statement = database.compileStatement("DELETE FROM projects")) {
                return statement.executeUpdateDelete();
            }
        }));
    }

    /**
     * Stores the synced sites whole, in the background after any earlier {@link #deleteAll};
     * records without id are skipped.
     */
    public void insertAll(List<MyProjectListDto> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<Site> sites = new ArrayList<>();
        for (MyProjectListDto dto : list) {
            if (dto != null && dto.getId() != null) {
                sites.add(dto);
            }
        }
        SYNC_WRITER.execute(() -> database.projectDao().insertSites(sites));
    }

    /**
     * Stores the site's details record in the background. The day's visit fields that only this
     * device knows (date, check-in time, notes) are kept from the stored site.
     */
    public void saveProject(ProjectDTO dto) {
        if (dto == null || dto.getId() == null) {
            return;
        }
        SYNC_WRITER.execute(() -> database.runInTransaction(() -> {
            Site stored = database.projectDao().findSite(dto.getId());
            if (stored != null) {
                dto.setDate(stored.getDate());
                dto.setCheckInTime(stored.getCheckInTime());
                dto.setNotes(stored.getNotes());
            }
            database.projectDao().insertSites(Collections.singletonList(dto));
        }));
    }

    /**
     * Stores a market's last visits on its sites, in the background: date the last visit, notes the
     * market (so the list fetches it again), check-in time the visit when it was today. A site
     * left as it was is not written again, so the list's refetch of it ends.
     */
    public void saveLastVisitOrders(Long marketId, String today, List<DistributorLastVisitOrderDto> list) {
        if (list == null) {
            return;
        }
        SYNC_WRITER.execute(() -> {
            for (DistributorLastVisitOrderDto order : list) {
                Site site = database.projectDao().findSite(order.getPartyId());
                if (site == null) continue;
                String notes = String.valueOf(marketId);
                String checkIn = DateUtils.isSameDate(order.getVisitDate(), today) ? order.getVisitDate() : site.getCheckInTime();
                if (Objects.equals(site.getDate(), order.getVisitDate()) && notes.equals(site.getNotes())
                        && Objects.equals(site.getCheckInTime(), checkIn)) continue;
                site.setDate(order.getVisitDate());
                site.setNotes(notes);
                site.setCheckInTime(checkIn);
                database.projectDao().insertSites(Collections.singletonList(site));
            }
        });
    }

    /**
     * Marks the stored site visited on the day (date and check-in time), in the background after
     * the writes before it. An unknown site is left alone.
     */
    public void markVisited(Long siteId, String date, String checkInTime) {
        SYNC_WRITER.execute(() -> {
            Site site = database.projectDao().findSite(siteId);
            if (site == null) return;
            site.setDate(date);
            site.setCheckInTime(checkInTime);
            database.projectDao().insertSites(Collections.singletonList(site));
        });
    }

    public LiveData<Site> getSiteById(Long siteId) {
        return database.projectDao().getSiteById(siteId);
    }
}
