/*
 * Keeps visit_type_items, the field definitions of each visit type, in Room. The insert adapter
 * maps eight properties of each CustomField, including a rowId stored in the __id column and a
 * Boolean required flag stored as 1, 0 or NULL. findAll returns a LiveData list of one visit
 * type's rows in __id order. findByCode returns the single row matched on code and visitTypeId,
 * read into an AssetInfo. Room runs both readers again whenever the table changes, and insertAll
 * wraps the inherited delete-then-insert in one outer transaction.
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

import app.model2.AssetInfo;
import model.CustomField;

/**
 * VisitItemTypeDao for the visit_type_items table, written in the form room-compiler generates.
 */
public final class VisitItemTypeDao_Impl extends VisitItemTypeDao {
    private final RoomDatabase __db;

    /**
     * Holds the compiled eight-column INSERT used by insert for every CustomField of a list.
     */
    private final EntityInsertionAdapter<CustomField> __insertionAdapterOfVisitItemType;
    /**
     * Shared DELETE used by deleteAll and, through it, by insertAll.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public VisitItemTypeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVisitItemType = new EntityInsertionAdapter<CustomField>(__db) {
            @Override
            public String createQuery() {
                // The bind indexes follow this list: 1 is __id, 2 is id, 3 is visitTypeId, 4 is
                // code, 5 is name, 6 is required, 7 is type and 8 is fieldInfoId. OR REPLACE makes
                // a clashing row replace the stored one.
                return "INSERT OR REPLACE INTO `visit_type_items` (`__id`,`id`,`visitTypeId`,`code`,`name`,`required`,`type`,`fieldInfoId`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomField value) {
                // rowId goes into the __id column. A null rowId is bound as SQL NULL.
                if (value.getRowId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getRowId());
                }
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getId());
                }
                if (value.getVisitTypeId() == null) {
                    stmt.bindNull(3);
                } else {
                    // A field stored with a null visitTypeId is never returned by findAll or
                    // findByCode, because both compare visitTypeId with =.
                    stmt.bindLong(3, value.getVisitTypeId());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                final Integer _tmp6;
                // The Boolean has three states. true is stored as 1, false as 0 and null as SQL
                // NULL, and the readers below turn these back the same way. isRequired is called
                // twice, once for the null test and once for the value.
                _tmp6 = value.isRequired() == null ? null : (value.isRequired() ? 1 : 0);
                if (_tmp6 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp6);
                }
                if (value.getType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getType());
                }
                // fieldInfoId is stored like the other nullable Longs. Only findAll reads it back;
                // findByCode does not.
                if (value.getFieldInfoId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getFieldInfoId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM visit_type_items";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<CustomField>> findAll(Long visitTypeId) {
        // The rows of one visit type come back in __id order. A NULL parameter makes visitTypeId =
        // NULL unknown for every row in SQL, which is why a null argument yields an empty list.
        final String _sql = "SELECT * FROM visit_type_items WHERE visitTypeId = ? ORDER BY __id ASC";
        // The statement is acquired with one argument slot, and that slot is filled right away.
        // The binding is kept for every run of the LiveData query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (visitTypeId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, visitTypeId);
        }
        // Room runs this Callable again after any write to visit_type_items, including writes for
        // other visit types, and the LiveData then delivers the fresh list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"visit_type_items"}, false, new Callable<List<CustomField>>() {
            @Override
            public List<CustomField> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Every column is looked up by name up front. A renamed or missing column
                    // throws here, before any row is read.
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVisitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTypeId");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfFieldInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldInfoId");
                    // Sized from the cursor's row count. An unknown visit type gives an empty
                    // list, not null.
                    final List<CustomField> _result = new ArrayList<CustomField>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CustomField _item;
                        _item = new CustomField();
                        final Long _tmpRowId;
                        // getLong would read NULL as 0, so each nullable Long column is tested
                        // with isNull first.
                        if (_cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                        }
                        _item.setRowId(_tmpRowId);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final Long _tmpVisitTypeId;
                        if (_cursor.isNull(_cursorIndexOfVisitTypeId)) {
                            _tmpVisitTypeId = null;
                        } else {
                            _tmpVisitTypeId = _cursor.getLong(_cursorIndexOfVisitTypeId);
                        }
                        _item.setVisitTypeId(_tmpVisitTypeId);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Boolean _tmpRequired;
                        final Integer _tmpRequiredInt;
                        // Example: a stored 1 reads as true, 0 as false and NULL as null. Any
                        // other nonzero value, such as 2, also reads as true.
                        if (_cursor.isNull(_cursorIndexOfRequired)) {
                            _tmpRequiredInt = null;
                        } else {
                            _tmpRequiredInt = _cursor.getInt(_cursorIndexOfRequired);
                        }
                        _tmpRequired = _tmpRequiredInt == null ? null : _tmpRequiredInt != 0;
                        _item.setRequired(_tmpRequired);
                        // type and code need no NULL test, since getString returns null for NULL.
                        _item.setType(_cursor.getString(_cursorIndexOfType));
                        // This uses the same NULL guard as the other Longs, written inline.
                        _item.setFieldInfoId(_cursor.isNull(_cursorIndexOfFieldInfoId) ? null : _cursor.getLong(_cursorIndexOfFieldInfoId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement with its bound visitTypeId is released only when the Callable
            // is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<AssetInfo> findByCode(String code, Long visitTypeId) {
        // Both values must match. Without an ORDER BY, if two rows share a code and visitTypeId,
        // the query does not fix which one LIMIT 1 returns. A null code or visitTypeId matches no
        // row.
        final String _sql = "SELECT * FROM visit_type_items WHERE code = ? AND visitTypeId = ? LIMIT 1";
        // Two slots: 1 is code and 2 is visitTypeId, bound below in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        if (visitTypeId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, visitTypeId);
        }
        // This is watched on the same table as findAll, so a sync that replaces the table also
        // makes this lookup run again.
        return __db.getInvalidationTracker().createLiveData(new String[]{"visit_type_items"}, false, new Callable<AssetInfo>() {
            @Override
            public AssetInfo call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Only six columns are looked up, so the AssetInfo result carries no type or
                    // fieldInfoId.
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVisitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTypeId");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
                    final AssetInfo _result;
                    // When no row matches, moveToFirst is false and the LiveData delivers null, so
                    // observers must accept a null value.
                    if (_cursor.moveToFirst()) {
                        _result = new AssetInfo();
                        final Long _tmpRowId;
                        if (_cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                        }
                        _result.setRowId(_tmpRowId);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        final Long _tmpVisitTypeId;
                        if (_cursor.isNull(_cursorIndexOfVisitTypeId)) {
                            _tmpVisitTypeId = null;
                        } else {
                            _tmpVisitTypeId = _cursor.getLong(_cursorIndexOfVisitTypeId);
                        }
                        _result.setVisitTypeId(_tmpVisitTypeId);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _result.setCode(_tmpCode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final Boolean _tmpRequired;
                        final Integer _tmpRequiredInt;
                        if (_cursor.isNull(_cursorIndexOfRequired)) {
                            _tmpRequiredInt = null;
                        } else {
                            _tmpRequiredInt = _cursor.getInt(_cursorIndexOfRequired);
                        }
                        // The required flag is decoded the same way as in findAll: NULL becomes
                        // null, and any nonzero value becomes true.
                        _tmpRequired = _tmpRequiredInt == null ? null : _tmpRequiredInt != 0;
                        _result.setRequired(_tmpRequired);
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
                // Releases the two-argument statement when the Callable is garbage collected.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Room's check that this blocking delete is not made inside a suspending transaction it
        // cannot join; it throws rather than block.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes all field rows for every visit type at once. Both readers then run again and
            // see an empty table.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(List<CustomField> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and runs the INSERT for each element in list order. Because this
            // happens inside the transaction, an exception leaves none of the list stored.
            __insertionAdapterOfVisitItemType.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<CustomField> items) {
        // Under this outer transaction the inherited deleteAll and insert count as one change. If
        // insert fails, the endTransaction here rolls back the delete as well, and the old fields
        // remain.
        __db.beginTransaction();
        try {
            super.insertAll(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
