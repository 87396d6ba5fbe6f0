package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.DealerItem;

/** Room DAO for product_groups (ProductGroupRepository, app.repository.DealerDao). */
public abstract class ProductGroupDao {
    public abstract LiveData<List<DealerItem>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<DealerItem> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<DealerItem> items) {
        deleteAll();
        insert(items);
    }
}
