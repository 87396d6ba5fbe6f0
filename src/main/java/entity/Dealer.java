/*
 * Room entity for the dealers table, with a Long id as primary key plus name and code columns.
 * Room maps rows through the getters and setters.
 */
package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A dealer kept in the local dealers table (DealerRepository). */
@Entity(tableName = "dealers")
public class Dealer {
    @PrimaryKey
    private Long id;
    private String name;
    private String code;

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
}
