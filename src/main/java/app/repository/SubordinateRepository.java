/*
 * Stores subordinate records as OrderRecord entities and answers queries about them. saveAll maps
 * SubordinateListDto objects and inserts them on the AppSchedulers.io() scheduler, returning
 * before they are written. The reads are DAO LiveData queries: all rows, rows filtered by the
 * session user's rank plus an optional supervisor and role, a count that leaves out the session
 * user's id, top-ranked rows, and rows with the SR field-operation role.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.core.UserSession;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.SubordinateListDto;

import java.util.List;

import app.model.SubordinateType;

import app.model2.FilterItem;
import app.model2.CustomerRef;
import app.model2.OrderRecord;

import app.databinding.ItemState;

import mapper.CreatorMapper;

public class SubordinateRepository {
    private static SubordinateRepository instance;
    private final AppDatabase database;

    private SubordinateRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazy creation on first use; the database passed on later calls is not used.
     */
    public static SubordinateRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SubordinateRepository.class) {
                if (instance == null) {
                    instance = new SubordinateRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(List<SubordinateListDto> list) {
        // The mapping and insert run on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(list, database));
    }

    public LiveData<List<OrderRecord>> getAll() {
        return database.subordinateDao().getAll();
    }

    public LiveData<List<OrderRecord>> getAllForUser(Context context, ItemState selectedItem) {
        // The rank always comes from UserSession. The supervisor and role come from the selected
        // item's owner and item, and each is kept only when it is not null.
        Integer rank = UserSession.getUserRank(context);
        Long supervisorId = null;
        // roleId stays the empty string rather than null when there is no role, so the DAO always
        // receives a non-null value; a role id of 7L is passed as "7".
        String roleId="";
        if (selectedItem != null) {
            CustomerRef supervisor = selectedItem.getOwner();
            if (supervisor != null) {
                supervisorId = supervisor.getCustomerId();
            }
            FilterItem role = selectedItem.getItem();
            if (role != null && role.getId() != null) {
                roleId = role.getId().toString();
            }
        }
        return database.subordinateDao().getFilteredUsers(rank, supervisorId, roleId);
    }

    public LiveData<Integer> getByCurrentUser(Context context) {
        Long id = UserSession.getUserId(context);
        // The count leaves out the current user's own id, taken from UserSession.
        return database.subordinateDao().countExcluding(id);
    }

    public LiveData<List<OrderRecord>> getAllSubordinates() {
        // Which rows count as top-ranked is decided by the DAO's getTopRanked query.
        return database.subordinateDao().getTopRanked();
    }

    public LiveData<List<OrderRecord>> getSrSubordinates() {
        // The filter value is the name of the SR constant in SubordinateType, matched as text.
        return database.subordinateDao().getByFieldOperationRole(SubordinateType.SR.name());
    }

    private static void insertAll(List<SubordinateListDto> list, AppDatabase database) {
        List<OrderRecord> entities = CreatorMapper.toEntityList(list);
        database.subordinateDao().insertAll(entities);
    }
}
