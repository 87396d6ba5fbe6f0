package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import app.model2.Site;
import repository.ProjectRepository;

/**
 * The project form's reads of a stored site: the projects table, through ProjectRepository.
 */
public class SiteRepository {
    private final AppDatabase database;

    private SiteRepository(AppDatabase database) {
        this.database = database;
    }

    public static SiteRepository getInstance(AppDatabase database) {
        return new SiteRepository(database);
    }

    public LiveData<Site> getById(Long id) {
        return ProjectRepository.getInstance(database).getSiteById(id);
    }
}
