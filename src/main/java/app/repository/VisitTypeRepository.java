/*
 * Caches visit item types per market. saveAll maps VisitTypeDTO objects to CustomField entities
 * and inserts them on the AppSchedulers.io() scheduler, returning before they are written. The
 * reads take a marketId and return DAO LiveData, either all types of that market or a single type
 * found by code. The single instance is created on the first getInstance call.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.List;

import app.model2.AssetInfo;
import model.CustomField;

import mapper.VisitTypeMapper;

public class VisitTypeRepository {
    private static VisitTypeRepository instance;
    private final AppDatabase database;

    private VisitTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked lazy creation: the database passed after the first call is not used.
     */
    public static VisitTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (VisitTypeRepository.class) {
                if (instance == null) {
                    instance = new VisitTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<VisitTypeDTO> list) {
        // The mapping and insert both run on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<CustomField>> getAll(Long marketId) {
        // marketId is passed to the DAO unchanged, so how a null market is matched is decided by
        // that query.
        return database.visitItemTypeDao().findAll(marketId);
    }

    public LiveData<AssetInfo> getByCode(String code, Long marketId) {
        // Looks up by code within the given market and yields an AssetInfo rather than the
        // CustomField type used by getAll.
        return database.visitItemTypeDao().findByCode(code, marketId);
    }

    private static void insertAll(List<VisitTypeDTO> list, AppDatabase database) {
        // How rows that are already stored are treated depends on the DAO's insertAll.
        List<CustomField> listEntity = VisitTypeMapper.toEntityList(list);
        database.visitItemTypeDao().insertAll(listEntity);
    }
}
