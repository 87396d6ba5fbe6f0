/*
 * Turns a stored site into the list of property values chosen on it. getBySiteId maps
 * SiteRepository's LiveData of the site, and the static values method parses the site's project
 * values JSON, which SitePropertyRepository reuses. Each getInstance call builds a new repository
 * around the given database.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProjectValueDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.model2.ProjectValueOption;
import app.model2.Site;

/**
 * The property values a stored site holds (its project values' chosen options), read from the
 * site's project values.
 */
public class ProjectValueOptionRepository {
    private final AppDatabase database;

    private ProjectValueOptionRepository(AppDatabase database) {
        this.database = database;
    }

    public static ProjectValueOptionRepository getInstance(AppDatabase database) {
        return new ProjectValueOptionRepository(database);
    }

    public LiveData<List<ProjectValueOption>> getBySiteId(Long siteId) {
        // The mapping runs again each time the site's LiveData emits; a missing site still gives
        // an empty list, because values returns none for null.
        return Transformations.map(SiteRepository.getInstance(database).getById(siteId), site -> {
            List<ProjectValueOption> options = new ArrayList<>();
            for (ProjectValueDTO value : values(site)) {
                // A project value with no chosen option has nothing to list and is skipped, so the
                // result can be shorter than the site's values.
                if (value.getProjectPropertiesValue() == null) continue;
                options.add(new ProjectValueOption(value.getProjectPropertiesValue().getId(), value.getProjectPropertiesValue().getName()));
            }
            return options;
        });
    }

    /** The site's project values (its JSON list); none for a missing site or list, nulls left out. */
    static List<ProjectValueDTO> values(Site site) {
        // A null list here, as for a missing site, is handled below exactly like an empty one.
        List<ProjectValueDTO> list = site == null ? null : new Gson().fromJson(site.getProjectValuesJson(),
                new TypeToken<ArrayList<ProjectValueDTO>>() { }.getType());
        List<ProjectValueDTO> values = new ArrayList<>();
        if (list != null) for (ProjectValueDTO value : list) if (value != null) values.add(value);
        return values;
    }
}
