/*
 * Backs CommentDao with Room on the key_values table, whose four columns key, value, date and
 * updatedAt map to KeyValueEntity, with both Calendar fields stored as Long values through
 * Converters. Each read binds its arguments once into a pooled query and returns LiveData. While
 * that LiveData is observed, the database's invalidation tracker reruns the query whenever
 * key_values changes, and each row is mapped into a new KeyValueEntity. Each write runs in its own
 * transaction using compiled statements that the DAO keeps for reuse. upsert wraps the abstract
 * class's delete-then-insert in one outer transaction, so the two steps commit or roll back
 * together.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.Converters;
import app.model2.KeyValueEntity;

/** CommentDao for the key_values table, written in the form room-compiler generates. */
public final class CommentDao_Impl extends CommentDao {
    /**
     * The database that every query, statement and transaction in this DAO runs against; it is
     * fixed at construction.
     */
    private final RoomDatabase __db;

    /**
     * Compiled once per DAO and reused by every insert call. It binds the four entity fields in
     * the column order given by its query.
     */
    private final EntityInsertionAdapter<KeyValueEntity> __insertionAdapterOfKeyValueEntity;
    /**
     * Each shared statement is compiled lazily and handed out through acquire and release. Each
     * caller must release it in finally, or later callers compile a fresh copy.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public CommentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKeyValueEntity = new EntityInsertionAdapter<KeyValueEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint, such as a repeated
                // primary key, replaces the stored row instead of failing. Placeholders 1 to 4
                // follow the column list, and bind fills them in that order.
                return "INSERT OR REPLACE INTO `key_values` (`key`,`value`,`date`,`updatedAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KeyValueEntity value) {
                // Null fields are bound as SQL NULL. The null check keeps bindString from being
                // called with null.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
                // Converters turns the Calendar into a Long. A null result is bound as NULL, and a
                // value is bound as a plain integer, which the BETWEEN filters in the active
                // queries compare against.
                final Long _tmp3 = Converters.fromCalendar(value.getDate());
                if (_tmp3 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp3);
                }
                final Long _tmp4 = Converters.fromCalendar(value.getUpdatedAt());
                if (_tmp4 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp4);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM key_values";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM key_values WHERE `key` = ?";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<KeyValueEntity>> findAllByIds(List<String> keys) {
        // Builds the IN list with one placeholder per key, so its length follows the list. For
        // example, keys [a, b, c] give "IN (?,?,?)". A null list throws NullPointerException at
        // size().
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM key_values WHERE `key` IN (");
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The bind slot count must equal the number of placeholders. Here that is exactly one slot
        // per key, because the query has no other parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        // Keys are bound in list order to indexes 1 to n. A null entry is bound as NULL, and since
        // `key` IN (NULL) matches nothing in SQL, that entry finds no row.
        for (String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The table array names key_values, so any write to that table makes Room rerun call()
        // while the LiveData has observers. The false flag means the query runs outside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"key_values"}, false, new Callable<List<KeyValueEntity>>() {
            @Override
            public List<KeyValueEntity> call() {
                // Runs the statement that was bound above, unchanged. Every rerun therefore uses
                // the same keys captured when findAllByIds was called.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name, because the query uses SELECT *. If
                    // a column is missing, the lookup throws instead of reading a wrong index.
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    // The list is sized to the cursor's row count. With no matches, call returns
                    // an empty list, never null.
                    final List<KeyValueEntity> _result = new ArrayList<KeyValueEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final KeyValueEntity _item;
                        _item = new KeyValueEntity();
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _item.setKey(_tmpKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _item.setValue(_tmpValue);
                        final Calendar _tmpDate;
                        final Long _tmpDateMillis;
                        // Checked first because Cursor.getLong returns 0 for a NULL column, which
                        // Converters would turn into a Calendar at epoch 0 instead of null.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDateMillis = null;
                        } else {
                            _tmpDateMillis = _cursor.getLong(_cursorIndexOfDate);
                        }
                        // The Long is turned back into a Calendar; a NULL column arrives here as a
                        // null Long.
                        _tmpDate = Converters.toCalendar(_tmpDateMillis);
                        _item.setDate(_tmpDate);
                        final Calendar _tmpUpdatedAt;
                        final Long _tmpUpdatedAtMillis;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAtMillis = null;
                        } else {
                            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = Converters.toCalendar(_tmpUpdatedAtMillis);
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even when mapping a row throws.
                    _cursor.close();
                }
            }

            // The pooled query cannot be released after each call, because every rerun reuses it.
            // It is returned to Room's pool only when this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<KeyValueEntity> findById(String key) {
        // LIMIT 1 stops after the first match. A null key is bound as NULL, and `key` = NULL never
        // matches, so the LiveData then emits null.
        final String _sql = "SELECT * FROM key_values WHERE `key` = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"key_values"}, false, new Callable<KeyValueEntity>() {
            @Override
            public KeyValueEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final KeyValueEntity _result;
                    // With no matching row, the LiveData value is null rather than an empty
                    // entity, so observers must handle null.
                    if (_cursor.moveToFirst()) {
                        _result = new KeyValueEntity();
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _result.setKey(_tmpKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _result.setValue(_tmpValue);
                        final Calendar _tmpDate;
                        final Long _tmpDateMillis;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDateMillis = null;
                        } else {
                            _tmpDateMillis = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = Converters.toCalendar(_tmpDateMillis);
                        _result.setDate(_tmpDate);
                        final Calendar _tmpUpdatedAt;
                        final Long _tmpUpdatedAtMillis;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAtMillis = null;
                        } else {
                            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = Converters.toCalendar(_tmpUpdatedAtMillis);
                        _result.setUpdatedAt(_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<KeyValueEntity> findActiveById(String key, long startTime, long endTime) {
        // BETWEEN includes both ends. For example, with startTime 1000 and endTime 2000, rows
        // dated 1000, 1500 and 2000 match, while 999 and 2001 do not. Rows whose date is NULL
        // never match, and if startTime exceeds endTime nothing matches.
        final String _sql = "SELECT * FROM key_values WHERE `key` = ? AND date BETWEEN ? AND ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        // The bounds take slots 2 and 3, after the key in slot 1, matching the order of the
        // placeholders in the SQL.
        _statement.bindLong(2, startTime);
        _statement.bindLong(3, endTime);
        return __db.getInvalidationTracker().createLiveData(new String[]{"key_values"}, false, new Callable<KeyValueEntity>() {
            @Override
            public KeyValueEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final KeyValueEntity _result;
                    if (_cursor.moveToFirst()) {
                        _result = new KeyValueEntity();
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _result.setKey(_tmpKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _result.setValue(_tmpValue);
                        final Calendar _tmpDate;
                        final Long _tmpDateMillis;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDateMillis = null;
                        } else {
                            _tmpDateMillis = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = Converters.toCalendar(_tmpDateMillis);
                        _result.setDate(_tmpDate);
                        final Calendar _tmpUpdatedAt;
                        final Long _tmpUpdatedAtMillis;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAtMillis = null;
                        } else {
                            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = Converters.toCalendar(_tmpUpdatedAtMillis);
                        _result.setUpdatedAt(_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<KeyValueEntity>> findActiveByIds(List<String> keys, long startTime, long endTime) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM key_values WHERE `key` IN (");
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The date placeholders come after the key list. Their indexes therefore shift with the
        // number of keys.
        _stringBuilder.append(") AND date BETWEEN ? AND ?");
        final String _sql = _stringBuilder.toString();
        // The slot count is the n key placeholders plus the two bounds. For example, 3 keys need 5
        // slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2 + _inputSize);
        int _argIndex = 1;
        for (String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // After the loop, _argIndex is n + 1. For example, with 3 keys, startTime goes to slot 4
        // and endTime to slot 5, which matches the SQL order.
        _statement.bindLong(_argIndex, startTime);
        _argIndex++;
        _statement.bindLong(_argIndex, endTime);
        _argIndex++;
        return __db.getInvalidationTracker().createLiveData(new String[]{"key_values"}, false, new Callable<List<KeyValueEntity>>() {
            @Override
            public List<KeyValueEntity> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final List<KeyValueEntity> _result = new ArrayList<KeyValueEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final KeyValueEntity _item;
                        _item = new KeyValueEntity();
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _item.setKey(_tmpKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _item.setValue(_tmpValue);
                        final Calendar _tmpDate;
                        final Long _tmpDateMillis;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDateMillis = null;
                        } else {
                            _tmpDateMillis = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = Converters.toCalendar(_tmpDateMillis);
                        _item.setDate(_tmpDate);
                        final Calendar _tmpUpdatedAt;
                        final Long _tmpUpdatedAtMillis;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAtMillis = null;
                        } else {
                            _tmpUpdatedAtMillis = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _tmpUpdatedAt = Converters.toCalendar(_tmpUpdatedAtMillis);
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Room's thread check is made before a blocking write runs.
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins, so it is handed back in the
        // finally block even if beginTransaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Runs with no arguments and deletes every row. Observers of every read above are then
            // notified, because all of them watch key_values.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back. Releasing the statement afterwards lets the next caller reuse it.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteById(String key) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // A null key is bound as NULL, and `key` = NULL matches no row, so the call deletes
        // nothing.
        if (key == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, key);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void insert(KeyValueEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the item through bind() and executes the INSERT OR REPLACE.
            // Running it inside this transaction means a failure leaves the table as it was.
            __insertionAdapterOfKeyValueEntity.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void upsert(String key, KeyValueEntity item) {
        // This override skips the thread check and opens an outer transaction. The deleteById and
        // insert transactions started inside super.upsert nest in it.
        __db.beginTransaction();
        try {
            // super.upsert first sets the key and updatedAt on the item, then deletes and inserts.
            // If insert throws, setTransactionSuccessful is skipped and the delete is rolled back
            // too. The item still keeps the key and timestamp set on it, even after the rollback.
            super.upsert(key, item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
