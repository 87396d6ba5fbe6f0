/*
 * Stores and reads user roles as CustomerRef rows of user_roles through Room. A reusable insert
 * adapter writes the id, customerId and label. A shared DELETE clears the table, and findAll
 * returns a LiveData list ordered by label that Room refreshes after each write to user_roles.
 * insertAll puts the inherited delete and insert under one outer transaction, so a sync replaces
 * all roles in a single step.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.CustomerRef;

/** UserRoleDao for the user_roles table, written in the form room-compiler generates. */
public final class UserRoleDao_Impl extends UserRoleDao {
    private final RoomDatabase __db;

    /**
     * Compiled once per DAO and bound again for each CustomerRef, so inserting a list does not
     * prepare the SQL per row.
     */
    private final EntityInsertionAdapter<CustomerRef> __insertionAdapterOfCustomerRef;
    /**
     * Shared DELETE statement. acquire hands out the compiled form when it is free, and a new one
     * when another caller holds it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserRoleDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomerRef = new EntityInsertionAdapter<CustomerRef>(__db) {
            @Override
            public String createQuery() {
                // The column order fixes the bind indexes: 1 is id, 2 is customerId and 3 is
                // label. OR REPLACE overwrites a stored row whose key clashes instead of aborting
                // the list.
                return "INSERT OR REPLACE INTO `user_roles` (`id`,`customerId`,`label`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomerRef value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // customerId is a nullable Long like id. Null becomes SQL NULL rather than failing
                // when it is unboxed for bindLong.
                if (value.getCustomerId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCustomerId());
                }
                if (value.getLabel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLabel());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_roles";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<CustomerRef>> findAll() {
        // Rows come back sorted by label, and in SQLite's ascending order rows with a NULL label
        // come first.
        final String _sql = "SELECT * FROM user_roles ORDER BY label ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array is what the invalidation tracker watches, so an insert or delete
        // here makes every observed findAll result run again.
        return __db.getInvalidationTracker().createLiveData(new String[]{"user_roles"}, false, new Callable<List<CustomerRef>>() {
            @Override
            public List<CustomerRef> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    // Sized to the row count, so the list does not grow while it fills.
                    final List<CustomerRef> _result = new ArrayList<CustomerRef>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CustomerRef _item;
                        _item = new CustomerRef();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final Long _tmpCustomerId;
                        // This uses the same NULL test as id. Without it, a role with no
                        // customerId would read as customer 0.
                        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                            _tmpCustomerId = null;
                        } else {
                            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
                        }
                        _item.setCustomerId(_tmpCustomerId);
                        final String _tmpLabel;
                        // The label needs no test because getString returns null for a NULL
                        // column.
                        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        _item.setLabel(_tmpLabel);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled statement only when the Callable is collected, because the
            // LiveData may run the query again until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Room's check that this blocking write is not made inside a suspending transaction it
        // cannot join; it throws rather than block.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded. An already empty table deletes nothing and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(List<CustomerRef> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element of the list is inserted in list order inside this transaction, so an
            // exception part way through stores none of the list.
            __insertionAdapterOfCustomerRef.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<CustomerRef> items) {
        // The outer transaction joins the inherited deleteAll and insert. The observed findAll
        // sees the table either before or after the whole replacement, and a failing insert also
        // undoes the delete.
        __db.beginTransaction();
        try {
            super.insertAll(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
