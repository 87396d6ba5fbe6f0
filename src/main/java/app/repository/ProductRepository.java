/*
 * Caches products as CartItem entities. saveProducts bulk-inserts mapped DTOs and then runs a
 * callback from the caller, saveProduct replaces one row by id, and clear deletes every row.
 * Writes go through RxDatabase on AppSchedulers.io() and return immediately. Reads are DAO
 * LiveData queries by id, by four category filters, or by two product lists that also take active
 * and service flags.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProductDTO;

import java.util.List;

import app.model2.CartItem;

import app.mapper.OrderDetailsMapper;

public class ProductRepository {
    private static ProductRepository instance;
    private final AppDatabase database;

    private ProductRepository(AppDatabase database) {
        this.database = database;
    }

    public static ProductRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductRepository.class) {
                if (instance == null) {
                    instance = new ProductRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void clear() {
        // Deletes every product row on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(ProductRepository::deleteAll);
    }

    public LiveData<CartItem> getProduct(Long id) {
        return database.productDao().getById(id);
    }

    public LiveData<List<CartItem>> getAllProducts() {
        return database.productDao().getAll();
    }

    public LiveData<List<CartItem>> getProductsByFilter(Long productBrandId, Long productTypeId, Long divisionId, Long productCategoryId) {
        // The four filter ids are passed through unchanged; how a null filter is treated is
        // decided by the DAO query.
        return database.productDao().getByFilters(productBrandId, productTypeId, divisionId, productCategoryId);
    }

    public LiveData<List<CartItem>> searchProducts(Long productBrandId, Long productTypeId, Long divisionId, Long productCategoryId, Boolean isActive, Boolean isService) {
        // Takes the same six arguments as getFilteredProducts, but the rows come from the DAO's
        // getPrimaryOrderProducts query.
        return database.productDao().getPrimaryOrderProducts(productBrandId, productTypeId, divisionId, productCategoryId,  isActive, isService);
    }

    public LiveData<List<CartItem>> getFilteredProducts(Long productBrandId, Long productTypeId, Long divisionId, Long productCategoryId, Boolean isActive, Boolean isService) {
        // Only the DAO query differs from searchProducts: here it is getFenroBexProducts.
        return database.productDao().getFenroBexProducts(productBrandId, productTypeId, divisionId, productCategoryId,  isActive, isService);
    }

    /** Stores the products, then runs {@code stored} on the same background thread. */
    @SuppressLint("CheckResult")
    public void saveProducts(List<ProductDTO> products, Runnable stored) {
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> { insertAll(products, database); stored.run(); });
    }

    @SuppressLint("CheckResult")
    public void saveProduct(ProductDTO product) {
        // A null product is ignored and nothing is scheduled.
        if (product != null) {
            RxDatabase
                    .from(database)
                    .subscribeOn(AppSchedulers.io())
                    .subscribe(database -> updateProduct(product, database));

        }
    }

    private static void deleteAll(AppDatabase database) {
        database.productDao().deleteAll();
    }

    private static void insertAll(List<ProductDTO> items, AppDatabase database) {
        List<CartItem> entities = OrderDetailsMapper.toEntityList(items);
        database.productDao().insertAll(entities);
    }

    private static void updateProduct(ProductDTO item, AppDatabase database) {
        CartItem entity = OrderDetailsMapper.toEntity(item);
        // The DTO's id selects the row, and the mapped entity is passed as its replacement.
        database.productDao().replaceById(item.getId(), entity);
    }
}
