package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.model2.MarketOption;

/**
 * Read access to the stored product lines (written by repository.ProductLineRepository), which the
 * order screens offer as a product filter.
 */
public class ProductDao {
    private static ProductDao instance;
    private final AppDatabase database;

    private ProductDao(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call fixes the database. Later arguments are ignored.
     */
    public static ProductDao getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductDao.class) {
                if (instance == null) {
                    instance = new ProductDao(database);
                }
            }
        }
        return instance;
    }

    /** All product lines, by name. */
    public LiveData<List<MarketOption>> getAll() {
        return database.productLineDao().findAll();
    }
}
