package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A field of a visit type (visit_type_items table, VisitTypeRepository): the value a visit of that
 * type asks for, identified by its code (for example the asset image or asset serial field), and
 * whether it is required.
 */
@Entity(tableName = "visit_type_items")
public class VisitItemType {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "__id")
    private Long rowId;
    private Long id;
    private Long visitTypeId;
    private String code;
    private String name;
    private Boolean required;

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

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }
}
