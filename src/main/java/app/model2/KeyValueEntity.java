package app.model2;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/**
 * A small value stored locally under a string key (CommentRepository): date is when the value was
 * recorded, so a value can be read only when it was recorded within a time window; updatedAt is
 * when the row was last written.
 */
@Entity(tableName = "key_values")
public class KeyValueEntity {
    @PrimaryKey
    @NonNull
    private String key;
    private String value;
    private Calendar date;
    private Calendar updatedAt;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public Calendar getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }
}
