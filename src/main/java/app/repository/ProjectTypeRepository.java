/*
 * A single repository, created lazily and shared by all callers, feeds the project-type DAO. Each
 * saveAll call schedules a fresh mapping-and-insert task on the AppSchedulers.io() scheduler and
 * returns before it finishes. Because getAll is a DAO LiveData query, observers see the new rows
 * only after that task has written them.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.ProjectTypeDto;

import java.util.List;

import app.model2.ProjectType;

import mapper.ProjectTypeMapper;

/**
 * Local cache of project types. saveAll maps DTOs to ProjectType entities off the caller's thread,
 * and getAll exposes them as LiveData.
 */
public class ProjectTypeRepository {
    private static ProjectTypeRepository instance;
    private final AppDatabase database;

    private ProjectTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked lazy creation: the database passed after the first call is not used.
     */
    public static ProjectTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProjectTypeRepository.class) {
                if (instance == null) {
                    instance = new ProjectTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<ProjectTypeDto> list) {
        // RxDatabase emits the AppDatabase to the lambda on the background scheduler, so the
        // caller never waits on the insert.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<ProjectType>> getAll() {
        return database.projectTypeDao().findAll();
    }

    private static void insertAll(List<ProjectTypeDto> list, AppDatabase database) {
        // How rows that are already stored are treated depends on the DAO's insertAll.
        List<ProjectType> listEntity = ProjectTypeMapper.toEntityList(list);
        database.projectTypeDao().insertAll(listEntity);
    }
}
