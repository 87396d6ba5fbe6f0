package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.ProjectStatus;

/** Room DAO of the project_status table (implemented by ProjectStatusDao). */
public abstract class ProjectStatusBaseDao {

    public abstract void clear();

    public abstract void insertOrReplace(List<ProjectStatus> objects);

    public abstract LiveData<List<ProjectStatus>> getAll();

    /** Replaces the whole table with the given statuses (one transaction, see ProjectStatusDao). */
    public void replaceAll(List<ProjectStatus> projectStatuses) {
        clear();
        insertOrReplace(projectStatuses);
    }
}
