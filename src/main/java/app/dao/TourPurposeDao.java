package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.Selection;

/** Room DAO for tour_purposes (TourPurposeRepository). */
public abstract class TourPurposeDao {
    public abstract LiveData<List<Selection>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<Selection> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<Selection> items) {
        deleteAll();
        insert(items);
    }
}
