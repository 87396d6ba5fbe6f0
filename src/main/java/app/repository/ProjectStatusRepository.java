/*
 * Caches project statuses locally. saveAll maps ProjectStatusDto objects to entities and writes
 * them on the AppSchedulers.io() scheduler, returning before the write runs. getAll exposes the
 * stored rows as DAO LiveData, and a single lazily created instance serves all callers.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.ProjectStatusDto;

import java.util.List;

import app.model2.ProjectStatus;

import mapper.ProjectStatusMapper;

public class ProjectStatusRepository {
    private static ProjectStatusRepository instance;
    private final AppDatabase database;

    private ProjectStatusRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazy creation on first use; the database passed on later calls is not used.
     */
    public static ProjectStatusRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProjectStatusRepository.class) {
                if (instance == null) {
                    instance = new ProjectStatusRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<ProjectStatusDto> list) {
        // The background task does both the mapping and the write.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<ProjectStatus>> getAll() {
        return database.projectStatusDao().getAll();
    }

    private static void insertAll(List<ProjectStatusDto> list, AppDatabase database) {
        List<ProjectStatus> listEntity = ProjectStatusMapper.toEntityList(list);
        // Unlike the other list repositories here, this calls the DAO's replaceAll rather than
        // insertAll; what happens to stored rows missing from the new list is decided by that DAO
        // method.
        database.projectStatusDao().replaceAll(listEntity);
    }
}
