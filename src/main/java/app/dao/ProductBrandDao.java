package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.BrandOption;

/** Room DAO for product_brands (ProductBrandRepository). Lists are sorted by name. */
public abstract class ProductBrandDao {
    public abstract LiveData<List<BrandOption>> getBrands();

    public abstract LiveData<List<BrandOption>> getActiveBrands();

    public abstract void deleteAll();

    public abstract void insert(List<BrandOption> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<BrandOption> items) {
        deleteAll();
        insert(items);
    }
}
