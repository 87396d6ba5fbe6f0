/*
 * A Room entity that holds the id and name of one document type and can be used wherever a
 * DocumentItem is expected.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A document type of the local brare_za_document_types table (BrareZaDocumentTypeRepository). */
@Entity(tableName = "brare_za_document_types")
public class BrareZaDocumentType implements DocumentItem {
    /**
     * As the primary key it is unique in the table; autoGenerate is not set on it.
     */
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
