package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the local product type table (ProductTypeDaoImpl): localId is the row key, id the
 * server id.
 */
@Entity(tableName = "product_types")
public class ProductType {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "__id")
    private Long localId;
    private Long id;
    private String name;

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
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
}
