package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A device event recorded locally until DeviceEventWorker has sent it (device_events table): its
 * local id, the event name and when it happened (epoch milliseconds).
 */
@Entity(tableName = "device_events")
public class Region {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String name;
    private Long time;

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

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
