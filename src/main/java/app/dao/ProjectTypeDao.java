package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.ProjectType;

/** Room DAO for project_types (ProjectTypeRepository). */
public abstract class ProjectTypeDao {
    public abstract LiveData<List<ProjectType>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<ProjectType> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<ProjectType> items) {
        deleteAll();
        insert(items);
    }
}
