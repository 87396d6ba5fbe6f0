/*
 * Maps each visit type to a Room row that Room reads and writes through the getter and setter
 * pairs, which it needs because every field is private. The row key is the generated rowId in
 * column __id, which is separate from the server id.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One visit type of the local visit_types table (VisitTypeDao): who it applies to (customer,
 * distributor, project) and the largest distance from the visited place at which a visit may be
 * recorded.
 */
@Entity(tableName = "visit_types")
public class DistanceRecord {
    /**
     * Room fills this on insert when it is left null, so new rows should leave it unset. The
     * server id below is a plain column with no unique index.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "__id")
    private Long rowId;
    private Long id;
    private String name;
    private Boolean forDistributor;
    private Boolean forCustomer;
    private Boolean forProject;
    /**
     * This field is boxed, so a visit type can carry no limit at all. Callers that unbox it must
     * check for null first.
     */
    private Double maxAllowedDistance;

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

    public Boolean getForDistributor() {
        return forDistributor;
    }

    public void setForDistributor(Boolean forDistributor) {
        this.forDistributor = forDistributor;
    }

    public Boolean getForCustomer() {
        return forCustomer;
    }

    public void setForCustomer(Boolean forCustomer) {
        this.forCustomer = forCustomer;
    }

    public Boolean getForProject() {
        return forProject;
    }

    public void setForProject(Boolean forProject) {
        this.forProject = forProject;
    }

    public Double getMaxAllowedDistance() {
        return maxAllowedDistance;
    }

    public void setMaxAllowedDistance(Double maxAllowedDistance) {
        this.maxAllowedDistance = maxAllowedDistance;
    }
}
