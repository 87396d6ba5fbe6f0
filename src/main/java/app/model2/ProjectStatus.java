/*
 * A Room entity for one row of the project_status table, with plain getters and setters and no
 * logic.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One project (site) status of the local project_status table (ProjectStatusDao). initialState
 * marks the status a new project starts in.
 */
@Entity(tableName = "project_status")
public class ProjectStatus {
    /**
     * Room generates this key on insert when it is null and stores it in the __id column, so the
     * row key stays separate from id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "__id")
    private Long rowId;
    private Long id;
    private String name;
    /**
     * Boxed, so it can be null as well as true or false; unboxing a null value throws
     * NullPointerException.
     */
    private Boolean initialState;

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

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

    public Boolean getInitialState() {
        return initialState;
    }

    public void setInitialState(Boolean initialState) {
        this.initialState = initialState;
    }
}
