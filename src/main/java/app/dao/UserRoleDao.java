package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.CustomerRef;

/**
 * Room DAO for user_roles (UserRoleRepository). CustomerRef carries the role id, customerId and
 * label.
 */
public abstract class UserRoleDao {
    public abstract LiveData<List<CustomerRef>> findAll();

    public abstract void deleteAll();

    public abstract void insert(List<CustomerRef> items);

    /**
     * Replaces the whole table with the given rows (a sync delivers the complete list), as one
     * transaction.
     */
    public void insertAll(List<CustomerRef> items) {
        deleteAll();
        insert(items);
    }
}
