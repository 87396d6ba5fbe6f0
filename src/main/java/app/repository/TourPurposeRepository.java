/*
 * Caches tour purposes locally as Selection entities. saveAll maps TourPurposeListDTO objects
 * through TourPurposeMapper and inserts them on the AppSchedulers.io() scheduler, returning before
 * the insert runs. getAll exposes the rows as DAO LiveData, and the volatile singleton is built
 * once in getInstance.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.TourPurposeListDTO;

import java.util.List;

import app.model2.Selection;

import mapper.TourPurposeMapper;

public class TourPurposeRepository {
    private static volatile TourPurposeRepository instance;
    private final AppDatabase database;

    private TourPurposeRepository(AppDatabase db) {
        this.database = db;
    }

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static TourPurposeRepository getInstance(AppDatabase db) {
        if (instance == null) {
            synchronized (TourPurposeRepository.class) {
                if (instance == null) {
                    instance = new TourPurposeRepository(db);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<TourPurposeListDTO> list) {
        // The mapping and insert both run on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<Selection>> getAll() {
        return database.tourPurposeDao().findAll();
    }

    private static void insertAll(List<TourPurposeListDTO> list, AppDatabase database) {
        // How rows that are already stored are treated depends on the DAO's insertAll.
        List<Selection> listEntity = TourPurposeMapper.toEntityList(list);
        database.tourPurposeDao().insertAll(listEntity);
    }
}
