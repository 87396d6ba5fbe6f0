/*
 * Opens four database-backed lists in the constructor and keeps them as final fields, so every
 * observer shares the same LiveData objects. The selection is a SingleEvent of FilterState,
 * written through setSelection and read as plain LiveData.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import app.repository.CustomerTypeRepository;
import app.repository.ProductBrandRepository;
import app.repository.ProductDao;
import app.repository.ProductRepository;

import app.model2.BrandOption;
import app.model2.CartItem;
import app.model2.DistributorOption;
import app.model2.MarketOption;

import java.util.List;

import app.visit2.SingleEvent;

/**
 * Exposes four database-backed lists and a filter selection; the application object must be a
 * DalveNoApplication or the constructor's cast throws.
 */
public class ZeroInvoiceFilterDataViewModel extends AndroidViewModel {

    /**
     * The field names do not follow the item types. pendingItems holds products, retailerItems
     * holds MarketOption rows from ProductDao, marketItems holds brands, and topItems holds
     * customer types.
     */
    private final LiveData<List<CartItem>> pendingItems;
    private final LiveData<List<MarketOption>> retailerItems;
    private final LiveData<List<BrandOption>> marketItems;
    private final LiveData<List<DistributorOption>> topItems;
    /**
     * Exposed only as LiveData, so observers cannot write a selection back.
     */
    private final SingleEvent<FilterState> selection = new SingleEvent<>();

    public ZeroInvoiceFilterDataViewModel(Application app) {
        super(app);
        AppDatabase db = ((DalveNoApplication) app).getDatabase();
        topItems = CustomerTypeRepository.getInstance(db).getAll();
        pendingItems = ProductRepository.getInstance(db).getAllProducts();
        retailerItems = ProductDao.getInstance(db).getAll();
        marketItems = ProductBrandRepository.getInstance(db).getBrands();
    }

    public LiveData<List<BrandOption>> getMarketItems() {
        return marketItems;
    }

    public LiveData<List<DistributorOption>> getTopItems() {
        return topItems;
    }

    public LiveData<List<MarketOption>> getRetailerItems() {
        return retailerItems;
    }

    public LiveData<List<CartItem>> getPendingItems() {
        return pendingItems;
    }

    public void setSelection(FilterState s) {
        selection.setValue(s);
    }

    public LiveData<FilterState> getSelection() {
        return selection;
    }
}
