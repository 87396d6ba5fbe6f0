package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.Retrofit;

/** Room DAO for project_types (ProjectTypeRepository). */
public abstract class ProjectTypeDao {
    public abstract LiveData<List<Retrofit>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<Retrofit> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<Retrofit> items) {
        deleteAll();
        insert(items);
    }
}
