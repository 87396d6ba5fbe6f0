/*
 * Implements AppLogDao with plain SQL on the Room database. The constructor builds one insert
 * adapter and one shared delete-all statement that later calls reuse. getAll maps each cursor row
 * to an AppLogEntry, and every write runs in its own transaction, so it either commits fully or
 * not at all. Each public method first asserts it is not called inside a suspending transaction,
 * as Room requires for blocking calls.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.entity.AppLogEntry;

/** AppLogDao for the app_logs table, written in the form room-compiler generates. */
public final class AppLogDao_Impl extends AppLogDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppLogEntry> __insertionAdapterOfAppLogEntry;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AppLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppLogEntry = new EntityInsertionAdapter<AppLogEntry>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an entry whose id already exists overwrite that row instead of
                // failing; bind below fills the four placeholders in this column order.
                return "INSERT OR REPLACE INTO `app_logs` (`id`,`type`,`message`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppLogEntry value) {
                // Each nullable field is bound as SQL NULL when absent, because the typed bind
                // methods cannot carry null.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessage());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getTime());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM app_logs";
                return _query;
            }
        };
    }

    @Override
    public List<AppLogEntry> getAll() {
        // Rows come back in ascending id order; with no arguments the query has zero bind slots.
        final String _sql = "SELECT * FROM app_logs ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once before the loop; a missing column throws at once
            // rather than reading wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final List<AppLogEntry> _result = new ArrayList<AppLogEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppLogEntry _item;
                _item = new AppLogEntry();
                final Long _tmpId;
                // The Long columns are tested with isNull first, because getLong has no way to
                // return null and would give a number instead.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                _item.setMessage(_tmpMessage);
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(AppLogEntry item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppLogEntry.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        // The IN list needs one placeholder per id, so the SQL is built and compiled on each call
        // instead of being shared: ids [4, 7, 9] give IN (?,?,?) with 4, 7 and 9 bound at
        // positions 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM app_logs WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id is bound as NULL, which IN never matches, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken from the pool and handed back in finally, after the
        // transaction ends, so the next deleteAll can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
