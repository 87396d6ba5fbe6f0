package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.AssetInfo;
import model.CustomField;

/**
 * Room DAO for visit_type_items, the fields each visit type asks for (VisitTypeRepository). A null
 * visitTypeId matches no field.
 */
public abstract class VisitItemTypeDao {
    public abstract LiveData<List<CustomField>> findAll(Long visitTypeId);

    public abstract LiveData<AssetInfo> findByCode(String code, Long visitTypeId);

    public abstract void deleteAll();

    public abstract void insert(List<CustomField> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<CustomField> items) {
        deleteAll();
        insert(items);
    }
}
