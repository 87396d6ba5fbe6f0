package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.Distributor;

/**
 * Room DAO of the distributor table (implemented by DistributorDaoImpl). Lookups, deletes and the
 * visit/order updates match on the server id; upsert replaces the row of one server id.
 */
public abstract class DistributorDao {

    public abstract void insert(Distributor distributor);

    public abstract void insertAll(List<Distributor> distributors);

    public abstract void deleteAll();

    public abstract void deleteById(Long distributorId);

    public abstract LiveData<Distributor> getById(Long distributorId);

    /** Distributors of a type in a market, by name; a null argument drops that filter. */
    public abstract LiveData<List<Distributor>> getByTypeAndMarket(Long distributorTypeId, String marketId);

    public abstract LiveData<List<Distributor>> getByIdsSortedByName(List<Long> distributorIds);

    /**
     * The given distributors, by name, kept by whether they were visited on visitDate: completed
     * true keeps the visited ones, false the others, null all.
     */
    public abstract LiveData<List<Distributor>> getByIdsFiltered(List<Long> ids, Boolean completed, String visitDate);

    /** The latest time the visit/order columns were written. */
    public abstract LiveData<String> getLastVisitOrderUpdatedAt();

    public abstract void updateOrder(Long distributorId, String lastOrderDate, Double lastOrderAmount, String nowDate);

    public abstract void updateVisit(Long distributorId, String lastVisitDate, String lastOrderDate,
            Double lastOrderAmount, String nowDate);

    /**
     * Replaces the stored rows of server id {@code id} with {@code distributor} (inserted when there
     * was none). Runs in one transaction (see DistributorDaoImpl). A null distributor is ignored.
     */
    public void upsert(Long id, Distributor distributor) {
        if (distributor == null) {
            return;
        }
        deleteById(id);
        insert(distributor);
    }

    /** upsert of every distributor of the list under its own id, in one transaction. */
    public void upsertAll(List<Distributor> distributors) {
        if (distributors == null) {
            return;
        }
        for (Distributor distributor : distributors) {
            upsert(distributor.getId(), distributor);
        }
    }
}
