/*
 * Stores device event rows (id, name, time) as Region entities through Room, using blocking calls
 * only. getAll reads every row in id order, insert writes or replaces one row, delete removes one
 * row by its id, and deleteByIds removes a batch of ids. The constructor prepares an insertion
 * adapter and a deletion adapter once. deleteByIds builds its SQL on each call because the number
 * of placeholders depends on the list size, and each write runs in its own transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.model2.Region;

/**
 * RegionDao for the device_events table, written in the form room-compiler generates. getAll lists
 * the pending events oldest first.
 */
public final class RegionDao_Impl extends RegionDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Region> __insertionAdapterOfRegion;
    /**
     * Deletes by id alone: only the entity's id is bound, and its other fields are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<Region> __deletionAdapterOfRegion;

    public RegionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(__db) {
            @Override
            public String createQuery() {
                // A row with a conflicting key is replaced, so inserting an event again with the
                // same id overwrites its name and time.
                return "INSERT OR REPLACE INTO `device_events` (`id`,`name`,`time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Region value) {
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
                // time is a boxed Long; null goes in as SQL NULL and any other value as an
                // integer.
                if (value.getTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getTime());
                }
            }
        };
        this.__deletionAdapterOfRegion = new EntityDeletionOrUpdateAdapter<Region>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `device_events` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Region value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    // A null id binds NULL, and id = NULL is never true in SQL, so such an item
                    // deletes nothing.
                    stmt.bindLong(1, value.getId());
                }
            }
        };
    }

    @Override
    public List<Region> getAll() {
        final String _sql = "SELECT * FROM device_events ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // A one-shot query, unlike a LiveData query: it runs on the calling thread and returns the
        // list directly.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Region _item;
                _item = new Region();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final Long _tmpTime;
                // time gets the same null check as id, so a missing time stays null instead of
                // turning into a number.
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
            _cursor.close();
            // Released in finally right after the cursor, since this query object is used exactly
            // once.
            _statement.release();
        }
    }

    @Override
    public void insert(Region item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The single-item insert runs in its own transaction, so the write is committed before
            // the method returns.
            __insertionAdapterOfRegion.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIds(List<Long> regionIds) {
        __db.assertNotSuspendingTransaction();
        // The IN list needs one ? per id, so the SQL is rebuilt on each call. Example: ids [4, 9,
        // 12] give DELETE FROM device_events WHERE id IN (?,?,?), with 4, 9 and 12 bound at
        // positions 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM device_events WHERE id IN (");
        // An empty list yields IN (), which SQLite accepts and which matches no rows.
        final int _inputSize = regionIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : regionIds) {
            // A null element is bound as NULL and so matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // All parameters are bound before the transaction starts; only the execution runs inside
        // it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Region item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the item's id into the prepared DELETE and runs it.
            __deletionAdapterOfRegion.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
