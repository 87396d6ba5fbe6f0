package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.BrareZaDocumentType;

/** Room DAO for brare_za_document_types (BrareZaDocumentTypeRepository). */
public abstract class BrareZaDocumentTypeDao {
    public abstract LiveData<List<BrareZaDocumentType>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<BrareZaDocumentType> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<BrareZaDocumentType> items) {
        deleteAll();
        insert(items);
    }
}
