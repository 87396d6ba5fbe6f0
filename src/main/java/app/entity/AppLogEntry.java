package app.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One line of the app log kept locally (LogRepository) until it is sent with AppLogSendTask: its
 * type (a LogType name, or null), the message and when it was written (epoch milliseconds).
 */
@Entity(tableName = "app_logs")
public class AppLogEntry {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String type;
    private String message;
    private Long time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
