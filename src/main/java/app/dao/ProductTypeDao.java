package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.ProductType;

/** Room DAO of the product_types table (implemented by ProductTypeDaoImpl). */
public abstract class ProductTypeDao {

    public abstract void deleteAll();

    public abstract void upsertAll(List<ProductType> items);

    public abstract LiveData<List<ProductType>> getAll();

    public abstract LiveData<List<ProductType>> observeAll();

    /**
     * Replaces the whole table with the given product types, which a sync delivers as the complete
     * list (one transaction, see ProductTypeDaoImpl).
     */
    public void insertAll(List<ProductType> items) {
        deleteAll();
        upsertAll(items);
    }
}
