package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.model2.DealerItem;

/**
 * Read access to the stored product groups (written by repository.ProductGroupRepository), which
 * the order screens offer as a product filter.
 */
public class DealerDao {
    private static DealerDao instance;
    private final AppDatabase database;

    private DealerDao(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call fixes the database. Later arguments are ignored.
     */
    public static DealerDao getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DealerDao.class) {
                if (instance == null) {
                    instance = new DealerDao(database);
                }
            }
        }
        return instance;
    }

    /** All product groups, by name. */
    public LiveData<List<DealerItem>> getAll() {
        return database.productGroupDao().findAll();
    }
}
