/*
 * Stores product brands and converts between brand options and campaign items. saveBrands maps
 * DTOs with ProductMapper and inserts them on the io scheduler, while getBrands and
 * getActiveBrands expose the table as LiveData. The static helpers turn a list of BrandOption into
 * CampaignItem entries, and the first CampaignItem back into a BrandOption. In both directions
 * they carry only the id and the name.
 */
package app.repository;

import schedulers.AppSchedulers;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import app.model2.BrandOption;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProductBrandDTO;

import java.util.ArrayList;
import java.util.List;

import rx.RxDatabase;

import app.campaign.CampaignItem;

import app.visit2.StringUtils2;

import app.mapper.ProductMapper;

public class ProductBrandRepository {

    private final AppDatabase database;

    private static ProductBrandRepository instance;

    public ProductBrandRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Returns the first instance built, and the database argument matters only on that first call.
     */
    public static ProductBrandRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductBrandRepository.class) {
                if (instance == null) {
                    instance = new ProductBrandRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<BrandOption>> getBrands() {
        return database.productBrandDao().getBrands();
    }

    public LiveData<List<BrandOption>> getActiveBrands() {
        return database.productBrandDao().getActiveBrands();
    }

    @SuppressLint("CheckResult")
    public void saveBrands(final List<ProductBrandDTO> dtoList) {
        // Fire-and-forget write: it returns before the insert runs and has no error handler.
        RxDatabase.from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(db -> insertBrands(dtoList, database));
    }

    private static void insertBrands(List<ProductBrandDTO> dtoList, AppDatabase database) {
        database.productBrandDao().insertAll(ProductMapper.toEntities(dtoList));
    }

    /**
     * A null list gives null rather than an empty list, an empty list gives an empty list, and
     * each null element becomes a null item.
     */
    public static List<CampaignItem> toEntityList(List<BrandOption> brandOptions) {
        List<CampaignItem> items = null;
        if (brandOptions != null) {
            items = new ArrayList<>();
            for (BrandOption brandOption : brandOptions) {
                items.add(toEntity(brandOption));
            }
        }
        return items;
    }

    /**
     * Takes the first item only when StringUtils2.isNotEmpty accepts the list. For example, [(7,
     * "Red"), (9, "Blue")] gives a BrandOption with id 7 and name "Red", while a null first
     * element gives null.
     */
    public static BrandOption toFirstEntity(List<CampaignItem> items) {
        CampaignItem item = StringUtils2.isNotEmpty(items) ? items.get(0) : null;
        BrandOption brandOption = null;
        if (item != null) {
            brandOption = new BrandOption();
            brandOption.setId(item.getId());
            brandOption.setName(item.getName());
            brandOption.setId(item.getId());
        }
        return brandOption;
    }

    /**
     * Null-safe mapping that copies only the id and the name.
     */
    public static CampaignItem toEntity(BrandOption brandOption) {
        return brandOption == null ? null : new CampaignItem(brandOption.getId(), brandOption.getName());
    }

}
