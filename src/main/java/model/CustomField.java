package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A field of a visit type (visit_type_items table, VisitTypeRepository): the value a visit of that
 * type asks for, identified by its code (for example the asset image or asset serial field), its
 * input type (an enums.FieldType name), the field info id a check-out sends it under, and whether it
 * is required. The visit screen renders one input per field.
 */
@Entity(tableName = "visit_type_items")
public class CustomField {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "__id")
    private Long rowId;
    private Long id;
    private Long visitTypeId;
    private String code;
    private String name;
    private Boolean required;
    private String type;
    private Long fieldInfoId;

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

    public Boolean isRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getFieldInfoId() {
        return fieldInfoId;
    }

    public void setFieldInfoId(Long fieldInfoId) {
        this.fieldInfoId = fieldInfoId;
    }

    /**
     * The same field of the same visit type, however often it is read: the visit screen keeps the
     * values entered under the field, and every new read of the list renders them again.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CustomField && java.util.Objects.equals(id, ((CustomField) o).id)
                && java.util.Objects.equals(visitTypeId, ((CustomField) o).visitTypeId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, visitTypeId);
    }
}
