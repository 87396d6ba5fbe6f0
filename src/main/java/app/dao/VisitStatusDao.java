package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.SearchFilter;

/**
 * Room DAO for visit_statuses (VisitStatusRepository). A status row says for which kind of visit it
 * may be chosen: the forDistributor, forCustomer and forProject columns are read into SearchFilter
 * active, approved and deleted. The lists are sorted by name.
 */
public abstract class VisitStatusDao {
    public abstract LiveData<List<SearchFilter>> findAll();

    /** Statuses for customer visits. */
    public abstract LiveData<List<SearchFilter>> findAllSorted();

    /** Statuses for distributor visits. */
    public abstract LiveData<List<SearchFilter>> findAllFiltered();

    /** Statuses for project (site) visits. */
    public abstract LiveData<List<SearchFilter>> findAllLatest();

    public abstract void deleteAll();

    public abstract void insert(List<SearchFilter> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<SearchFilter> items) {
        deleteAll();
        insert(items);
    }
}
