/*
 * Lists the distinct properties behind a stored site's project values. getBySiteId maps
 * SiteRepository's LiveData of the site, parses it through ProjectValueOptionRepository.values,
 * and keeps each property id only the first time it appears.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProjectValueDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.SiteProperty;

/**
 * The properties a stored site holds values of (each property once, in the order of its values),
 * read from the site's project values.
 */
public class SitePropertyRepository {
    private final AppDatabase database;

    private SitePropertyRepository(AppDatabase database) {
        this.database = database;
    }

    public static SitePropertyRepository getInstance(AppDatabase database) {
        return new SitePropertyRepository(database);
    }

    public LiveData<List<SiteProperty>> getBySiteId(Long siteId) {
        return Transformations.map(SiteRepository.getInstance(database).getById(siteId), site -> {
            List<SiteProperty> properties = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            for (ProjectValueDTO value : ProjectValueOptionRepository.values(site)) {
                // A value with no chosen option, or an option with no property, names no property
                // and is skipped.
                if (value.getProjectPropertiesValue() == null || value.getProjectPropertiesValue().getProjectProperties() == null) continue;
                Long id = value.getProjectPropertiesValue().getProjectProperties().getId();
                // Later values of a property already seen are dropped, so order and name come from
                // its first value; for example, values of properties 5, 7, 5 give [5, 7]. A null
                // id is also kept only once.
                if (seen.contains(id)) continue;
                seen.add(id);
                properties.add(new SiteProperty(id, value.getProjectPropertiesValue().getProjectProperties().getName()));
            }
            return properties;
        });
    }
}
