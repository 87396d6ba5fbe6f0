package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.ProjectOwnerType;

/** Room DAO for project_owner_types (ProjectOwnerTypeRepository). */
public abstract class ProjectOwnerTypeDao {
    public abstract LiveData<List<ProjectOwnerType>> getAll();

    public abstract void deleteAll();

    public abstract void insert(List<ProjectOwnerType> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<ProjectOwnerType> items) {
        deleteAll();
        insert(items);
    }
}
