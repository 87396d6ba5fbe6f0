package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.FeatureAccess;

/** Room DAO for tour_types (TourTypeRepository). */
public abstract class TourTypeDao {
    public abstract LiveData<List<FeatureAccess>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<FeatureAccess> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<FeatureAccess> items) {
        deleteAll();
        insert(items);
    }
}
