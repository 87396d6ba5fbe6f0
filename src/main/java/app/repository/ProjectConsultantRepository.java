/*
 * Caches project consultants locally. saveAll maps ProjectConsultantDto objects to
 * ProjectConsultant entities and inserts them on the AppSchedulers.io() scheduler, returning
 * before the rows are written. getAll returns the stored rows as DAO LiveData, and every caller
 * shares the one instance created on the first getInstance call.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.ProjectConsultantDto;

import java.util.List;

import app.model2.ProjectConsultant;

import mapper.ProjectConsultantMapper;

public class ProjectConsultantRepository {
    private static ProjectConsultantRepository instance;
    private final AppDatabase database;

    private ProjectConsultantRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked lazy creation: the database passed after the first call is not used.
     */
    public static ProjectConsultantRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProjectConsultantRepository.class) {
                if (instance == null) {
                    instance = new ProjectConsultantRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<ProjectConsultantDto> list) {
        // The mapping and insert both run inside the subscriber on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<ProjectConsultant>> getAll() {
        return database.projectConsultantDao().findAll();
    }

    private static void insertAll(List<ProjectConsultantDto> list, AppDatabase database) {
        // How rows that are already stored are treated depends on the DAO's insertAll.
        List<ProjectConsultant> listEntity = ProjectConsultantMapper.toEntityList(list);
        database.projectConsultantDao().insertAll(listEntity);
    }
}
