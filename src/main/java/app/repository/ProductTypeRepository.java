/*
 * Combines local storage of product types with static converters between ProductType entities and
 * CampaignItem models. saveAll maps DTOs and inserts them on AppSchedulers.io(), returning before
 * the insert runs. getAll and getAllActive return two different DAO LiveData queries. The static
 * helpers build a ProductType from the first CampaignItem of a list and turn a list of ProductType
 * into CampaignItems, passing nulls through as nulls.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.ProductTypeDto;

import java.util.ArrayList;
import java.util.List;

import app.visit2.StringUtils2;

import app.model2.ProductType;

import app.campaign.CampaignItem;

import mapper.ProductTypeMapper;

public class ProductTypeRepository {
    private static ProductTypeRepository instance;
    private final AppDatabase database;

    public ProductTypeRepository(AppDatabase database){
        this.database=database;
    }

    /**
     * Only the first element is used and the rest are ignored; for [A, B] the result carries A's
     * id and name. An empty list or a null first element gives null.
     */
    public static ProductType toEntity(List<CampaignItem> list) {
        CampaignItem item = null;
        if (StringUtils2.isNotEmpty(list)) {
            item = list.get(0);
        }
        if (item != null) {
            ProductType entity = new ProductType();
            entity.setId(item.getId());
            entity.setName(item.getName());
            entity.setId(item.getId());
            return entity;
        } else {
            return null;
        }

    }

    /**
     * A null input returns null, not an empty list. Null elements become null entries through
     * toModel, so the size is kept: three in, three out.
     */
    public static List<CampaignItem> toModelList(List<ProductType> productTypes) {
        List<CampaignItem> campaignItems = null;
        if (productTypes != null) {
            campaignItems = new ArrayList<>();
            for (ProductType item : productTypes) {
                campaignItems.add(toModel(item));
            }
        }
        return campaignItems;
    }

    /**
     * Copies only the id and name; a null entity gives a null model.
     */
    public static CampaignItem toModel(ProductType item) {
        CampaignItem campaignItem = null;
        if (item != null) {
            campaignItem = new CampaignItem(item.getId(), item.getName());
        }
        return campaignItem;
    }

    /**
     * Lazy creation on first use; the database passed on later calls is not used.
     */
    public static ProductTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductBrandRepository.class) {
                if (instance == null) {
                    instance = new ProductTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<ProductTypeDto> list) {
        // The mapping and insert run on the background scheduler; the caller returns at once.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<ProductType>> getAll() {
        return database.productTypeDao().getAll();
    }

    public LiveData<List<ProductType>> getAllActive() {
        // Served by the DAO's observeAll query rather than getAll; which rows it returns is
        // decided by that query.
        return database.productTypeDao().observeAll();
    }

    private static void insertAll(List<ProductTypeDto> list, AppDatabase database) {
        List<ProductType> listEntity = ProductTypeMapper.toEntityList(list);
        database.productTypeDao().insertAll(listEntity);
    }
}
