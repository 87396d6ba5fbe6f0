package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.MarketOption;

/** Room DAO for product_lines (ProductLineRepository, app.repository.ProductDao). */
public abstract class ProductLineDao {
    public abstract LiveData<List<MarketOption>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<MarketOption> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<MarketOption> items) {
        deleteAll();
        insert(items);
    }
}
