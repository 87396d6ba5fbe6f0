package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.OrderRecord;

/**
 * Room DAO of the users table (implemented by UserDaoImpl): the users below the signed-in user
 * (subordinates), read into OrderRecord.
 */
public abstract class UserDao {

    public abstract void deleteAll();

    public abstract void upsertAll(List<OrderRecord> items);

    public abstract LiveData<List<OrderRecord>> getAll();

    /** Users ranked below minRank, of a role (null: any), whose markets include marketId. */
    public abstract LiveData<List<OrderRecord>> getFilteredUsers(Integer minRank, Long userRoleId, String marketId);

    /** Number of users other than userId. */
    public abstract LiveData<Integer> countExcluding(Long userId);

    /** The users of the highest rank number. */
    public abstract LiveData<List<OrderRecord>> getTopRanked();

    public abstract LiveData<List<OrderRecord>> getByFieldOperationRole(String role);

    /**
     * Replaces the whole table with the given users, which a sync delivers as the complete list
     * (one transaction, see UserDaoImpl).
     */
    public void insertAll(List<OrderRecord> items) {
        deleteAll();
        upsertAll(items);
    }
}
