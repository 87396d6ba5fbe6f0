/*
 * Caches tour types locally as FeatureAccess entities. saveAll maps TourTypeDTO objects and
 * inserts them on the AppSchedulers.io() scheduler, returning before the write runs. getAll
 * returns the rows as DAO LiveData, and one volatile singleton built on first use serves all
 * callers.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.TourTypeDTO;

import java.util.List;

import app.model2.FeatureAccess;

import mapper.TourTypeMapper;

public class TourTypeRepository {
    private static volatile TourTypeRepository instance;
    private final AppDatabase database;

    private TourTypeRepository(AppDatabase db) {
        this.database = db;
    }

    /**
     * Double-checked lazy creation behind a volatile field; the database passed on later calls is
     * not used.
     */
    public static TourTypeRepository getInstance(AppDatabase db) {
        if (instance == null) {
            synchronized (TourTypeRepository.class) {
                if (instance == null) {
                    instance = new TourTypeRepository(db);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<TourTypeDTO> list) {
        // The mapping and insert both run on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<FeatureAccess>> getAll() {
        return database.tourTypeDao().findAll();
    }

    private static void insertAll(List<TourTypeDTO> list, AppDatabase database) {
        // How rows that are already stored are treated depends on the DAO's insertAll.
        List<FeatureAccess> listEntity = TourTypeMapper.toEntityList(list);
        database.tourTypeDao().insertAll(listEntity);
    }
}
