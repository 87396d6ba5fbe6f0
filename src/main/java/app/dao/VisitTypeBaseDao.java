package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.DistanceRecord;

/**
 * Room DAO of the visit_types table (implemented by VisitTypeDao): the visit types, each saying
 * for whom it applies and how far from the visited place a visit may be recorded.
 */
public abstract class VisitTypeBaseDao {

    public abstract void clear();

    public abstract void insertOrReplace(List<DistanceRecord> objects);

    public abstract LiveData<List<DistanceRecord>> getAll();

    public abstract LiveData<List<DistanceRecord>> getForCustomers();

    public abstract LiveData<List<DistanceRecord>> getForDistributors();

    public abstract LiveData<List<DistanceRecord>> getForProjects();

    public abstract LiveData<DistanceRecord> getByName(String name);

    /** Replaces the whole table with the given visit types (one transaction, see VisitTypeDao). */
    public void replaceAll(List<DistanceRecord> distanceRecords) {
        clear();
        insertOrReplace(distanceRecords);
    }
}
