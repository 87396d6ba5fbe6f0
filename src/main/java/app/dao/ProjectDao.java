package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.Project;

/**
 * Room DAO for the projects table (repository.ProjectRepository). Projects are stored under a
 * division; a null division in getProjects returns all projects.
 */
public abstract class ProjectDao {
    public abstract LiveData<List<Project>> getProjects(Long divisionId);

    public abstract void insert(Project item);

    /** Stores the project under divisionId. A null project is ignored. */
    public void insert(Long divisionId, Project project) {
        if (project == null) {
            return;
        }
        project.setDivisionId(divisionId);
        insert(project);
    }
}
