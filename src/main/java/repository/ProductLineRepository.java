package repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.ProductLineDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.MarketOption;

/**
 * Stores the product lines a sync downloads (read back through app.repository.ProductDao).
 */
public class ProductLineRepository {
    private static ProductLineRepository instance;
    private final AppDatabase database;

    private ProductLineRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call fixes the database. Later arguments are ignored.
     */
    public static ProductLineRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductLineRepository.class) {
                if (instance == null) {
                    instance = new ProductLineRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the stored product lines with the given ones (id and name of each), on the io
     * scheduler. Null entries are skipped; a null list is ignored.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<ProductLineDto> productLines) {
        if (productLines == null) {
            return;
        }
        List<MarketOption> entities = new ArrayList<>();
        for (ProductLineDto dto : productLines) {
            if (dto == null) {
                continue;
            }
            MarketOption entity = new MarketOption();
            entity.setId(dto.getId());
            entity.setName(dto.getName());
            entities.add(entity);
        }
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> database.productLineDao().insertAll(entities));
    }
}
