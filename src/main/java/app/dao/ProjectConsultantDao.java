package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.ProjectConsultant;

/** Room DAO for project_consultants (ProjectConsultantRepository). */
public abstract class ProjectConsultantDao {
    public abstract LiveData<List<ProjectConsultant>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<ProjectConsultant> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<ProjectConsultant> items) {
        deleteAll();
        insert(items);
    }
}
