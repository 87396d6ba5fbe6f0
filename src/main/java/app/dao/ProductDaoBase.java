package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.CartItem;

/**
 * Room DAO of the products table (implemented by ProductDaoImpl). The filter queries drop a
 * condition whose argument is null.
 */
public abstract class ProductDaoBase {

    public abstract void insert(CartItem products);

    public abstract void insertAll(List<CartItem> products);

    public abstract void deleteAll();

    public abstract void deleteById(Long itemIds);

    public abstract LiveData<CartItem> getById(Long itemId);

    public abstract LiveData<List<CartItem>> getAll();

    public abstract LiveData<List<CartItem>> getByFilters(Long productGroupId, Long productBrandId,
            Long productLineId, Long productTypeId);

    /** Filtered products available for primary orders (a non-null flag requires it set). */
    public abstract LiveData<List<CartItem>> getPrimaryOrderProducts(Long productGroupId, Long productBrandId,
            Long productLineId, Long productTypeId, Boolean availableForPrimaryOrder, Boolean hasOffer);

    /** Filtered products available for FenroBex orders (a non-null flag requires it set). */
    public abstract LiveData<List<CartItem>> getFenroBexProducts(Long productGroupId, Long productBrandId,
            Long productLineId, Long productTypeId, Boolean availableForFenroBex, Boolean hasOffer);

    /**
     * Replaces the rows of server id {@code itemIds} with {@code item} (one transaction, see
     * ProductDaoImpl). A null item only deletes.
     */
    public void replaceById(Long itemIds, CartItem item) {
        deleteById(itemIds);
        if (item != null) {
            insert(item);
        }
    }
}
