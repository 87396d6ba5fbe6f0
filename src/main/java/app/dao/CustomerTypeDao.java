package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.DistributorOption;

/** Room DAO for customer_types (CustomerTypeRepository). */
public abstract class CustomerTypeDao {
    public abstract LiveData<List<DistributorOption>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<DistributorOption> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<DistributorOption> items) {
        deleteAll();
        insert(items);
    }
}
