/*
 * Stores each consultant as a Room row keyed by the id the caller sets, since the key is not
 * generated. The getter and setter pairs let Room reach the private fields.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A project consultant of the local project_consultants table (ProjectConsultantRepository). */
@Entity(tableName = "project_consultants")
public class ProjectConsultant {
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
