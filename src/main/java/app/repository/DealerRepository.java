/*
 * Wraps the dealer table: reads return LiveData, clearing runs on the io scheduler, and inserts
 * run on the caller's thread.
 */
package app.repository;

import schedulers.AppSchedulers;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.Dealer;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import rx.RxDatabase;

public class DealerRepository {

    /**
     * getInstance hands out this shared instance, but the public constructor still lets callers
     * build separate ones.
     */
    private static DealerRepository instance;

    private final AppDatabase database;

    public DealerRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call's database is used; later calls return that same instance and ignore
     * their argument.
     */
    public static DealerRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DealerRepository.class) {
                if (instance == null) {
                    instance = new DealerRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void clearAll() {
        // Returns before the delete happens, and the subscription is dropped, hence the lint
        // suppression.
        RxDatabase.from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(DealerRepository::clearTable);
    }

    private static void clearTable(AppDatabase database) {
        database.dealerDao().deleteAll();
    }

    public LiveData<List<Dealer>> getAll() {
        return database.dealerDao().getAll();
    }

    /**
     * Runs synchronously on the calling thread, unlike clearAll.
     */
    public void insert(Dealer dealer) {
        database.dealerDao().insert(dealer);
    }
}
