/*
 * Stores each owner type as a Room row keyed by the id the caller sets, since nothing generates
 * the key. Room reaches the private fields through the getter and setter pairs.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A project owner type of the local project_owner_types table (ProjectOwnerTypeRepository). */
@Entity(tableName = "project_owner_types")
public class ProjectOwnerType {
    @PrimaryKey
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
