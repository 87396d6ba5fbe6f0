package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A tour type of the local tour_types table (TourTypeRepository), shown as a chip on the work
 * schedule screen.
 */
@Entity(tableName = "tour_types")
public class FeatureAccess {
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
