package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.Project;
import app.model2.Site;

/**
 * Room DAO for the projects table (repository.ProjectRepository), whose rows are the sites.
 * Projects are stored under a division; a null division in getProjects returns all projects.
 */
public abstract class ProjectDao {
    public abstract LiveData<List<Project>> getProjects(Long divisionId);

    public abstract void insert(Project item);

    /** Stores whole sites (list or details records), replacing a stored site of the same id. */
    public abstract void insertSites(List<Site> items);

    public abstract Site findSite(Long id);

    public abstract LiveData<Site> getSiteById(Long id);

    /** Sites by name; approved null keeps those not decided yet (a rejected site is approved false), a null type id filters nothing. */
    public abstract LiveData<List<Site>> getSites(Boolean approved, Long projectTypeId, Long projectOwnerTypeId);

    public abstract LiveData<Integer> countWaitingSites();

    /** Stores the project under divisionId. A null project is ignored. */
    public void insert(Long divisionId, Project project) {
        if (project == null) {
            return;
        }
        project.setDivisionId(divisionId);
        insert(project);
    }
}
