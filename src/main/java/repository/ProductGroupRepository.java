package repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.model2.DealerItem;

/**
 * Stores the product groups a sync downloads (read back through app.repository.DealerDao).
 */
public class ProductGroupRepository {
    private static ProductGroupRepository instance;
    private final AppDatabase database;

    private ProductGroupRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call fixes the database. Later arguments are ignored.
     */
    public static ProductGroupRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductGroupRepository.class) {
                if (instance == null) {
                    instance = new ProductGroupRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the stored product groups with the given list, on the io scheduler. A null list is
     * ignored.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<DealerItem> productGroups) {
        if (productGroups == null) {
            return;
        }
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> database.productGroupDao().insertAll(productGroups));
    }
}
