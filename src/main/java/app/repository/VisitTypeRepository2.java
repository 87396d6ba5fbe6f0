/*
 * Stores visit types and serves them as LiveData through several dao queries. saveVisitTypes
 * writes the mapped list through the dao's replaceAll on the io scheduler. In the same call it
 * passes the raw list to VisitTypeRepository's saveAll. Readers observe the LiveData getters to
 * see the result.
 */
package app.repository;

import schedulers.AppSchedulers;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import app.model2.DistanceRecord;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.List;

import rx.RxDatabase;

import mapper.VisitTypeMapper;

public class VisitTypeRepository2 {

    private final AppDatabase database;

    private static VisitTypeRepository2 instance;

    private VisitTypeRepository2(AppDatabase database){
        this.database = database;
    }

    public static VisitTypeRepository2 getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (VisitTypeRepository2.class) {
                if (instance == null) {
                    instance = new VisitTypeRepository2(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveVisitTypes(final List<VisitTypeDTO> dtoList) {
        // This background write and the saveAll call below are not ordered against each other,
        // since saveAll starts on the calling thread without waiting for this subscription.
        RxDatabase.from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(db -> insertVisitTypes(dtoList, database));
        VisitTypeRepository.getInstance(database).saveAll(dtoList);
    }

    private static void insertVisitTypes(List<VisitTypeDTO> dtoList, AppDatabase database) {
        // Uses replaceAll rather than the insertAll used by the other sync repositories here.
        database.visitTypeDao().replaceAll(VisitTypeMapper.toEntities(dtoList));
    }

    public LiveData<List<DistanceRecord>> getVisitTypes() {
        return database.visitTypeDao().getAll();
    }

    /**
     * Each of these getters maps to a different dao query: active types to getForCustomers, synced
     * to getForDistributors and unsynced to getForProjects.
     */
    public LiveData<List<DistanceRecord>> getActiveVisitTypes() {
        return database.visitTypeDao().getForCustomers();
    }

    public LiveData<List<DistanceRecord>> getSyncedVisitTypes() {
        return database.visitTypeDao().getForDistributors();
    }

    public LiveData<List<DistanceRecord>> getUnsyncedVisitTypes() {
        return database.visitTypeDao().getForProjects();
    }

    /**
     * Finds one visit type by name, and the row reaches observers asynchronously through the
     * LiveData.
     */
    public LiveData<DistanceRecord> getVisitTypeByName(String name) {
        return database.visitTypeDao().getByName(name);
    }

}
