/*
 * Keeps each project as a Room row keyed by its own id, with no generated key. Room maps the
 * private fields through the getter and setter pairs.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A project of the local projects table (repository.ProjectRepository), stored under the
 * division it was saved for.
 */
@Entity(tableName = "projects")
public class Project {
    /**
     * The key is the id alone, not paired with divisionId, so one project id fits only one row
     * whichever division it was saved for.
     */
    @PrimaryKey
    private Long id;
    private String name;
    private String code;
    private Long divisionId;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(Long divisionId) {
        this.divisionId = divisionId;
    }
}
