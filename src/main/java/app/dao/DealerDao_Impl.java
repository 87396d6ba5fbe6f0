/*
 * Stores and reads Dealer rows (id, name and code) in the dealers table through Room. getAll
 * returns LiveData of every row sorted by name; while it is observed, the rows are loaded again
 * whenever dealers changes. deleteAll and insert each run in their own transaction, using compiled
 * statements the DAO keeps for reuse. No method joins the two writes, so a caller running
 * deleteAll and then insert gets two separate commits.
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

import entity.Dealer;

/** DealerDao for the dealers table, written in the form room-compiler generates. */
public final class DealerDao_Impl extends DealerDao {
    private final RoomDatabase __db;

    /**
     * Compiled once per DAO. It binds a dealer's id, name and code, in that order, to the three
     * placeholders.
     */
    private final EntityInsertionAdapter<Dealer> __insertionAdapterOfDealer;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DealerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDealer = new EntityInsertionAdapter<Dealer>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a dealer that breaks a uniqueness constraint, such as
                // a repeated primary key, overwrites the stored row instead of failing.
                return "INSERT OR REPLACE INTO `dealers` (`id`,`name`,`code`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Dealer value) {
                // A null id is bound as SQL NULL, because bindLong would unbox the null Long and
                // throw NullPointerException.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // A null code is stored as NULL, and reading it back through getString yields null
                // again.
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dealers";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<Dealer>> getAll() {
        // Sorted ascending by name, with NULL names first as SQLite orders them. The query takes
        // no arguments, so it is acquired with zero slots.
        final String _sql = "SELECT * FROM dealers ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"dealers"}, false, new Callable<List<Dealer>>() {
            @Override
            public List<Dealer> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final List<Dealer> _result = new ArrayList<Dealer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Dealer _item;
                        _item = new Dealer();
                        final Long _tmpId;
                        // Checked first because Cursor.getLong returns 0 for NULL, which would
                        // give a dealer with no id the id 0.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        // getString returns null for a NULL column, so name and code need no
                        // separate null check.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Every rerun of call reuses the pooled query, so it is handed back to Room only when
            // this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Room's thread check is made before a blocking delete runs.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally, after the transaction ends, so the compiled delete is reused
            // even when executeUpdateDelete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(Dealer item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Writes one dealer inside its own transaction, so a failed insert leaves the table
            // unchanged.
            __insertionAdapterOfDealer.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
