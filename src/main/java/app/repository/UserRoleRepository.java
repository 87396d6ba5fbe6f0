/*
 * Caches user roles locally as CustomerRef entities. saveAll maps UserRoleDto objects through
 * UserRoleMapper and inserts them on the AppSchedulers.io() scheduler, returning before they are
 * stored. getAll exposes the rows as DAO LiveData, and all callers share one instance created on
 * the first getInstance call.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.UserRoleDto;

import java.util.List;

import app.model2.CustomerRef;

import mapper.UserRoleMapper;

public class UserRoleRepository {
    private static UserRoleRepository instance;
    private final AppDatabase database;

    private UserRoleRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazy creation on first use; the database passed on later calls is not used.
     */
    public static UserRoleRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (UserRoleRepository.class) {
                if (instance == null) {
                    instance = new UserRoleRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<UserRoleDto> list) {
        // The mapping and insert both run on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<CustomerRef>> getAll() {
        return database.userRoleDao().findAll();
    }

    private static void insertAll(List<UserRoleDto> list, AppDatabase database) {
        // How rows that are already stored are treated depends on the DAO's insertAll.
        List<CustomerRef> listEntity = UserRoleMapper.toEntityList(list);
        database.userRoleDao().insertAll(listEntity);
    }
}
