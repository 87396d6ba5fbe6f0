/*
 * Local distributor store. saveDistributors bulk-inserts mapped DTOs, saveDistributor upserts one
 * row, and the saveLastVisit methods patch the visit and order fields of rows chosen by partyId,
 * each stamping a formatted lastUpdate text. Every write runs through RxDatabase on
 * AppSchedulers.io() and returns at once. Reads are DAO LiveData queries by id, by type and
 * market, or by status. The batch of last-visit updates runs inside one runInTransaction, so its
 * row updates commit together.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorLastVisitOrderDto;
import com.dalveno.generic.dto.microservice.DistributorDto;

import java.util.Calendar;
import java.util.List;

import app.visit2.StringUtils2;
import app.visit2.DateUtils;

import app.model2.Distributor;

import mapper.DistributorMapper;

public class DistributorRepository {
    private static DistributorRepository instance;
    private final AppDatabase database;

    private DistributorRepository(AppDatabase database) {
        this.database = database;
    }

    public static DistributorRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DistributorRepository.class) {
                if (instance == null) {
                    instance = new DistributorRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void clear() {
        // Deletes every distributor row on the background scheduler.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(DistributorRepository::deleteAll);
    }

    @SuppressLint("CheckResult")
    public void saveDistributors(List<DistributorDto> distributors) {
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertAll(distributors, database));
    }

    /**
     * Looks up a single row by partyId; what the LiveData holds when no row matches is decided by
     * the DAO.
     */
    public LiveData<Distributor> getDistributor(Long partyId) {
        return database.distributorDao().getById(partyId);
    }

    public LiveData<List<Distributor>> getDistributors(Long partyTypeId, Long marketId) {
        // The market filter is passed to the DAO as text, so 42L becomes "42"; a null marketId
        // stays null instead of becoming the string "null".
        String allMarket = marketId == null ? null : marketId.toString();
        return database.distributorDao().getByTypeAndMarket(partyTypeId, allMarket);
    }

    public LiveData<List<Distributor>> getDistributorsByIds(List<Long> ids) {
        // The DAO query returns the matching rows sorted by name.
        return database.distributorDao().getByIdsSortedByName(ids);
    }

    public LiveData<List<Distributor>> getDistributorsByStatus(List<Long> partyTypeIds, Boolean status) {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is the current time formatted by DateUtils, fixed at the moment of this call,
        // and the LiveData keeps comparing against that moment.
        String expiresDateTime = DateUtils.formatCalendar(calendar);
        return database.distributorDao().getByIdsFiltered(partyTypeIds, status, expiresDateTime);
    }

    public LiveData<String> getLastSyncDate() {
        // Reads back the lastUpdate text that the last-visit writes store.
        return database.distributorDao().getLastVisitOrderUpdatedAt();
    }

    @SuppressLint("CheckResult")
    public void saveDistributor(DistributorDTO distributor) {
        // A null DTO is ignored and nothing is scheduled.
        if (distributor == null) {
            return;
        }
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> updateDistributor(distributor, database));
    }

    @SuppressLint("CheckResult")
    public void saveLastVisit(Long partyId, String visitStatus, Double amount) {
        // Without a partyId there is no row to patch, so the call returns without scheduling
        // anything.
        if (partyId == null) {
            return;
        }
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> updateLastVisit(partyId, visitStatus, amount, database));
    }

    @SuppressLint("CheckResult")
    public void saveLastVisitOrder(Long partyId, String visitDate, String orderDate, Double orderAmount) {
        if (partyId == null) {
            return;
        }
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> updateLastVisitOrder(partyId, visitDate, orderDate, orderAmount, database));
    }

    @SuppressLint("CheckResult")
    public void saveLastVisitOrders(List<DistributorLastVisitOrderDto> lastVisits) {
        // Skips the database entirely when StringUtils2 reports the list empty.
        if (StringUtils2.isEmpty(lastVisits)) return;
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> updateLastVisitOrdersInTransaction(lastVisits, database));
    }

    private static void deleteAll(AppDatabase database) {
        database.distributorDao().deleteAll();
    }

    private static void insertAll(List<DistributorDto> customers, AppDatabase database) {
        List<Distributor> entities = DistributorMapper.toEntityList(customers);
        database.distributorDao().insertAll(entities);
    }

    private static void updateDistributor(DistributorDTO distributor, AppDatabase database) {
        // The mapper's result is checked for null below; the upsert key is taken from the DTO's
        // id, not from the entity.
        Distributor update = DistributorMapper.toEntity(distributor);
        if (update != null) {
            database.distributorDao().upsert(distributor.getId(), update);
        }
    }

    private static void updateLastVisit(Long partyId, String visitStatus, Double amount, AppDatabase database) {
        // The stamp is taken on the background thread when the write runs, formatted as full month
        // name, two-digit day, four-digit year and 12-hour time with an AM/PM marker. It goes to
        // the DAO's updateOrder together with the visit status and amount.
        String lastUpdate = DateUtils.formatDate("MMMM dd, yyyy hh:mm a", Calendar.getInstance());
        database.distributorDao().updateOrder(partyId, visitStatus, amount, lastUpdate);
    }

    private static void updateLastVisitOrder(Long partyId, String visitDate, String orderDate, Double orderAmount, AppDatabase database) {
        // The same stamp format is used, but the call goes to updateVisit with the caller's visit
        // date, order date and amount.
        String lastUpdate = DateUtils.formatDate("MMMM dd, yyyy hh:mm a", Calendar.getInstance());
        database.distributorDao().updateVisit(partyId, visitDate, orderDate, orderAmount, lastUpdate);
    }

    private static void updateLastVisitOrders(List<DistributorLastVisitOrderDto> lastVisits, AppDatabase database) {
        // One stamp is computed before the loop, so every row in the batch receives the same
        // lastUpdate value.
        String lastUpdate = DateUtils.formatDate("MMMM dd, yyyy hh:mm a", Calendar.getInstance());
        for (DistributorLastVisitOrderDto lastVisit : lastVisits) {
            // Null entries and entries without a partyId are skipped, so they do not stop the
            // other rows in the batch.
            if (lastVisit == null || lastVisit.getPartyId() == null) continue;
            database.distributorDao().updateVisit(lastVisit.getPartyId(), lastVisit.getVisitDate(), lastVisit.getOrderDate(), lastVisit.getOrderAmount(), lastUpdate);
        }
    }

    private static void updateLastVisitOrdersInTransaction(List<DistributorLastVisitOrderDto> lastVisits, AppDatabase database) {
        // runInTransaction commits the whole loop at once; if any row update throws, Room rolls
        // back the updates already made in this batch.
        database.runInTransaction(() -> updateLastVisitOrders(lastVisits, database));
    }
}
