/*
 * Stores synced market relation records and serves market lists for filters. syncMarkets maps the
 * DTOs with ReachableMarketMapper and inserts them on the io scheduler without waiting. The
 * LiveData getters let observers see the rows once they are written. The find methods query
 * synchronously and return plain lists, so they block the caller until the dao answers.
 * getInstance shares one instance, bound to the database passed on its first call.
 */
package app.repository;

import schedulers.AppSchedulers;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import app.model2.FilterItem;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;

import java.util.List;

import rx.RxDatabase;

import mapper.ReachableMarketMapper;

public class JalmeRelRepository {

    private final AppDatabase database;

    private static JalmeRelRepository instance;

    private JalmeRelRepository(AppDatabase database) {
        this.database = database;
    }

    public static JalmeRelRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (JalmeRelRepository.class) {
                if (instance == null) {
                    instance = new JalmeRelRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void syncMarkets(final List<SyncJalmeRelDto> dtoList) {
        RxDatabase.from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(db -> insertMarkets(dtoList, database));
    }

    private static void insertMarkets(List<SyncJalmeRelDto> dtoList, AppDatabase database) {
        database.jalmeRelDao().insertAll(ReachableMarketMapper.toEntities(dtoList));
    }

    public LiveData<List<FilterItem>> getMarkets() {
        return database.jalmeRelDao().getMaxRankMarkets();
    }

    /**
     * The sales representative id goes to the dao as its first argument and the division id as its
     * second, and the result is observed as LiveData.
     */
    public LiveData<List<FilterItem>> getFilteredMarkets(Integer alSalesRepresentativeId, Long divisionId) {
        return database.jalmeRelDao().observeByRankAndParent(alSalesRepresentativeId, divisionId);
    }

    public LiveData<List<FilterItem>> getAllMarkets() {
        return database.jalmeRelDao().getAll();
    }

    public LiveData<String> getMarketName(Long marketId) {
        return database.jalmeRelDao().getSolnoToName(marketId);
    }

    /**
     * Blocks until the dao returns. It takes a primitive int, so the id cannot be null here,
     * unlike in getFilteredMarkets.
     */
    public List<FilterItem> findMarkets(int alSalesRepresentativeId) {
        return database.jalmeRelDao().getByRank(alSalesRepresentativeId);
    }

    public List<FilterItem> findMarketsFiltered(int alSalesRepresentativeId, Long divisionId) {
        return database.jalmeRelDao().getByRankAndParent(alSalesRepresentativeId, divisionId);
    }

}
