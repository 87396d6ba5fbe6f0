/*
 * Caches visit statuses locally as SearchFilter entities. saveAll maps VisitStatusDTO objects and
 * inserts them on the AppSchedulers.io() scheduler, returning before the write runs. Four reads
 * return DAO LiveData over the same rows: unfiltered, sorted, filtered and latest, each backed by
 * its own DAO query. Callers normally use the instance that getInstance creates on first use.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.VisitStatusDTO;

import java.util.List;

import app.model2.SearchFilter;

import mapper.VisitStatusMapper;

public class VisitStatusRepository {
    private static VisitStatusRepository instance;
    private final AppDatabase database;

    public VisitStatusRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazy creation on first use; the database passed on later calls is not used.
     */
    public static VisitStatusRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (VisitStatusRepository.class) {
                if (instance == null) {
                    instance = new VisitStatusRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<VisitStatusDTO> list) {
        // The mapping and insert both run on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<SearchFilter>> getAll() {
        return database.visitStatusDao().findAll();
    }

    public LiveData<List<SearchFilter>> getAllSorted() {
        // The sort order is set by the DAO's findAllSorted query.
        return database.visitStatusDao().findAllSorted();
    }

    public LiveData<List<SearchFilter>> getAllFiltered() {
        // Which rows pass is decided by the DAO's findAllFiltered query.
        return database.visitStatusDao().findAllFiltered();
    }

    public LiveData<List<SearchFilter>> getAllLatest() {
        // Which rows count as latest is decided by the DAO's findAllLatest query.
        return database.visitStatusDao().findAllLatest();
    }

    private static void insertAll(List<VisitStatusDTO> list, AppDatabase database) {
        List<SearchFilter> listEntity = VisitStatusMapper.toEntityList(list);
        database.visitStatusDao().insertAll(listEntity);
    }
}
