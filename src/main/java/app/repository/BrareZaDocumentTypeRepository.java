/*
 * Keeps a local copy of document-type records: saveAll maps incoming DTOs to BrareZaDocumentType
 * entities and inserts them through the DAO, and getAll returns the stored rows as LiveData. The
 * insert is handed to the AppSchedulers.io() scheduler, so saveAll returns before the rows exist.
 * One shared instance is created on the first getInstance call and returned on every later call.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.BrareZaDocumentTypeDto;

import java.util.List;

import app.model2.BrareZaDocumentType;

import mapper.ProjectDemandDocumentTypeMapper;

public class BrareZaDocumentTypeRepository {
    private static BrareZaDocumentTypeRepository instance;
    private final AppDatabase database;

    private BrareZaDocumentTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked lazy creation: once the instance exists, the database argument of later calls
     * is not used.
     */
    public static BrareZaDocumentTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (BrareZaDocumentTypeRepository.class) {
                if (instance == null) {
                    instance = new BrareZaDocumentTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<BrareZaDocumentTypeDto> list) {
        // The AppDatabase that RxDatabase emits reaches the lambda on the background scheduler,
        // and mapping and insert both happen there.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<BrareZaDocumentType>> getAll() {
        return database.brareZaDocumentTypeDao().findAll();
    }

    private static void insertAll(List<BrareZaDocumentTypeDto> list, AppDatabase database) {
        // How the insert handles rows already stored is up to the DAO's insertAll.
        List<BrareZaDocumentType> listEntity = ProjectDemandDocumentTypeMapper.toEntityList(list);
        database.brareZaDocumentTypeDao().insertAll(listEntity);
    }
}
