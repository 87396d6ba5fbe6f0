/*
 * Keeps the project owner type table. getProjectOwnerTypes exposes its rows as LiveData, and
 * saveProjectOwnerTypes maps incoming DTOs with ProjectOwnerTypeMapper and inserts them on the io
 * scheduler. The save returns at once, so observing the LiveData is how callers see the new rows.
 * getInstance shares one instance, bound to the database of its first call.
 */
package app.repository;

import schedulers.AppSchedulers;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import app.model2.ProjectOwnerType;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.ProjectOwnerTypeDto;

import java.util.List;

import rx.RxDatabase;

import mapper.ProjectOwnerTypeMapper;

public class ProjectOwnerTypeRepository {

    private final AppDatabase database;

    private static ProjectOwnerTypeRepository instance;

    private ProjectOwnerTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static ProjectOwnerTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProjectOwnerTypeRepository.class) {
                if (instance == null) {
                    instance = new ProjectOwnerTypeRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<ProjectOwnerType>> getProjectOwnerTypes() {
        return database.projectOwnerTypeDao().getAll();
    }

    @SuppressLint("CheckResult")
    public void saveProjectOwnerTypes(final List<ProjectOwnerTypeDto> dtoList) {
        // There is no completion or error callback, and the subscription is discarded, which is
        // why the lint check is suppressed.
        RxDatabase.from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(db -> insertProjectOwnerTypes(dtoList, database));
    }

    private static void insertProjectOwnerTypes(List<ProjectOwnerTypeDto> dtoList, AppDatabase database) {
        database.projectOwnerTypeDao().insertAll(ProjectOwnerTypeMapper.toEntities(dtoList));
    }

}
