/*
 * Declares the four Region operations for reading, adding and removing rows, with no bodies here.
 */
package app.dao;

import app.model2.Region;

import java.util.List;

public abstract class RegionDao {

    public abstract List<Region> getAll();

    public abstract void insert(Region region);

    public abstract void deleteByIds(List<Long> regionIds);

    public abstract void delete(Region region);
}
