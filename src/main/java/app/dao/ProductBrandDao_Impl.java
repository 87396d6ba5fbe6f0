/*
 * Implements the product-brand DAO over Room's database object: two reactive queries read the
 * product_brands table sorted by name, and three writes change it. The constructor prepares one
 * insertion adapter and one shared delete statement, which the write methods reuse on every call.
 * insertAll opens an outer transaction and runs the base class's delete-then-insert inside it, so
 * the nested transactions of deleteAll and insert commit or roll back together. Readers get
 * LiveData whose query Room re-runs after writes to product_brands while it is observed, so a
 * sync's replacement reaches open screens without a new call.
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

import app.model2.BrandOption;

/** ProductBrandDao for the product_brands table, written in the form room-compiler generates. */
public final class ProductBrandDao_Impl extends ProductBrandDao {
    /**
     * The database that every statement, transaction and change notice of this DAO goes through.
     */
    private final RoomDatabase __db;

    /**
     * Binds one BrandOption to the four placeholders of the insert and runs it once per item of a
     * list.
     */
    private final EntityInsertionAdapter<BrandOption> __insertionAdapterOfBrandOption;
    /**
     * Compiled once and reused; each acquire must be paired with a release so the statement can be
     * handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ProductBrandDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBrandOption = new EntityInsertionAdapter<BrandOption>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose id already exists overwrite the stored one instead
                // of failing, so inserting the same brand twice leaves one row with the later
                // values.
                return "INSERT OR REPLACE INTO `product_brands` (`id`,`name`,`code`,`active`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrandOption value) {
                // Placeholders are numbered from 1 in column order (id, name, code, active); each
                // nullable value binds NULL instead of being unboxed.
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
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }
                final Integer _tmp4;
                // active is stored as an integer: true binds 1, false binds 0, and null stays
                // NULL.
                _tmp4 = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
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
                final String _query = "DELETE FROM product_brands";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<BrandOption>> getBrands() {
        final String _sql = "SELECT * FROM product_brands ORDER BY name ASC";
        // No arguments, hence zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room runs the callable off the main thread when the LiveData becomes active and again
        // after each write to product_brands; false means the query is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"product_brands"}, false, new Callable<List<BrandOption>>() {
            @Override
            public List<BrandOption> call() {
                // The cursor is closed in finally even when a column lookup throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name because SELECT * fixes no order; a missing column
                    // throws instead of reading the wrong one.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final List<BrandOption> _result = new ArrayList<BrandOption>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BrandOption _item;
                        _item = new BrandOption();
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
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Boolean _tmpActive;
                        final Integer _tmpActiveInt;
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmpActiveInt = null;
                        } else {
                            _tmpActiveInt = _cursor.getInt(_cursorIndexOfActive);
                        }
                        // Any non-zero value reads back as true, so a stored 1 gives true and 0
                        // gives false; NULL stays null, keeping the three states the binder wrote.
                        _tmpActive = _tmpActiveInt == null ? null : _tmpActiveInt != 0;
                        _item.setActive(_tmpActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Every re-run reuses the statement, so it goes back to Room's pool only when the
            // callable itself is collected, not after each query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<BrandOption>> getActiveBrands() {
        // Only rows whose active is exactly 1; brands stored as false (0) or null are left out.
        final String _sql = "SELECT * FROM product_brands WHERE active = 1 ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"product_brands"}, false, new Callable<List<BrandOption>>() {
            @Override
            public List<BrandOption> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final List<BrandOption> _result = new ArrayList<BrandOption>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BrandOption _item;
                        _item = new BrandOption();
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
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Boolean _tmpActive;
                        final Integer _tmpActiveInt;
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmpActiveInt = null;
                        } else {
                            _tmpActiveInt = _cursor.getInt(_cursorIndexOfActive);
                        }
                        _tmpActive = _tmpActiveInt == null ? null : _tmpActiveInt != 0;
                        _item.setActive(_tmpActive);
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
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction inside finally, so the statement returns for reuse
            // whether the delete committed or threw.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(List<BrandOption> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All items go in under one transaction: one commit for the whole list, and a failure
            // on any item rolls back the earlier ones.
            __insertionAdapterOfBrandOption.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<BrandOption> items) {
        // Outer transaction around the base class's deleteAll and insert, whose own begin and end
        // calls nest inside it; if insert throws, the delete is rolled back too, so a failed
        // replacement never leaves the table empty.
        __db.beginTransaction();
        try {
            super.insertAll(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
