/*
 * Caches customer types locally. saveAll turns CustomerTypeDTO objects into DistributorOption
 * entities and inserts them on the AppSchedulers.io() scheduler, returning before the insert runs.
 * getAll exposes the stored rows as DAO LiveData, and one lazily created instance is shared by all
 * callers.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CustomerTypeDTO;

import java.util.List;

import app.model2.DistributorOption;

import mapper.CustomerTypeMapper;

public class CustomerTypeRepository {
    private static CustomerTypeRepository instance;
    private final AppDatabase database;

    private CustomerTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked lazy creation: the database passed after the first call is not used.
     */
    public static CustomerTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (CustomerTypeRepository.class) {
                if (instance == null) {
                    instance = new CustomerTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<CustomerTypeDTO> list) {
        // The mapping and insert both run in the subscriber on the background scheduler, so the
        // caller's thread only schedules them.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<DistributorOption>> getAll() {
        return database.customerTypeDao().findAll();
    }

    private static void insertAll(List<CustomerTypeDTO> list, AppDatabase database) {
        // How rows that are already stored are treated is decided by the DAO's insertAll.
        List<DistributorOption> listEntity = CustomerTypeMapper.toEntityList(list);
        database.customerTypeDao().insertAll(listEntity);
    }
}
