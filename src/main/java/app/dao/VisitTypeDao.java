/*
 * Persists and observes DistanceRecord rows in the visit_types table through a RoomDatabase.
 * Writes use one insert-or-replace adapter that binds seven columns and one reusable DELETE
 * statement for clear, while replaceAll wraps the superclass's version in a transaction. Reads
 * return LiveData: each query method builds its statement once, and Room reruns the callable on it
 * whenever visit_types changes. Each run decodes every row into a new DistanceRecord, turning 0/1
 * columns back into Booleans. Four list queries differ only in their WHERE filter, and getByName
 * yields one record or null.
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

import app.model2.DistanceRecord;

public final class VisitTypeDao extends VisitTypeBaseDao {

    /**
     * Every method runs its transactions and queries on this database, and the LiveData queries
     * subscribe to its invalidation tracker for visit_types.
     */
    private final RoomDatabase db;
    /**
     * Turns each DistanceRecord into one execution of the seven-placeholder INSERT OR REPLACE
     * below. It is used only by insertOrReplace.
     */
    private final EntityInsertionAdapter<DistanceRecord> __insertionAdapterOfDistanceRecord;
    /**
     * Holds the DELETE used by clear. acquire hands out the compiled statement and release gives
     * it back, so later calls can reuse it instead of compiling again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public VisitTypeDao(RoomDatabase __db) {
        super();
        this.db = __db;
        this.__insertionAdapterOfDistanceRecord = new EntityInsertionAdapter<DistanceRecord>(__db) {
            @Override
            public String createQuery() {
                // Placeholder positions 1 to 7 follow this column list, and bind below must use
                // the same numbers, so adding a column means changing both. A row that conflicts
                // with an existing unique key is replaced instead of raising an error.
                return "INSERT OR REPLACE INTO `visit_types` (`__id`,`id`,`name`,`forDistributor`,`forCustomer`,`forProject`,`maxAllowedDistance`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DistanceRecord value) {
                // Each nullable field binds SQL NULL when absent. A record with only a name set
                // binds NULL in the other six positions.
                if (value.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getRowId());
                }
                if (value.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                // Booleans are stored as 0/1 integers
                final Integer _tmp;
                // Booleans become integers before binding: true binds 1, false binds 0 and null
                // binds NULL. The filter queries below match only the value 1.
                _tmp = value.getForDistributor() == null ? null : (value.getForDistributor() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                final Integer _tmp_1;
                // Same encoding for forCustomer at position 5; getForCustomers finds only records
                // whose value was true here.
                _tmp_1 = value.getForCustomer() == null ? null : (value.getForCustomer() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                final Integer _tmp_2;
                // forProject uses position 6. A null here leaves the record out of getForProjects,
                // exactly as false does.
                _tmp_2 = value.getForProject() == null ? null : (value.getForProject() ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_2);
                }
                // The distance is bound as a REAL through bindDouble, so 150.5 is stored as 150.5
                // and read back through getDouble.
                if (value.getMaxAllowedDistance() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, value.getMaxAllowedDistance());
                }
            }
        };
        // A DELETE with no WHERE clause, so each execution removes every row of visit_types.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM visit_types";
                return _query;
            }
        };
    }

    @Override
    public void clear() {
        // Room's check against running this blocking write inside a suspending transaction; it
        // throws instead of going on.
        db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in the finally block, so the pooled
        // statement goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        db.beginTransaction();
        try {
            // After this commits, the LiveData queries rerun and deliver empty lists, and
            // getByName delivers null.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void replaceAll(List<DistanceRecord> distanceRecords) {
        // Whatever the superclass's replaceAll writes runs in this single transaction. If it
        // throws, setTransactionSuccessful is skipped and endTransaction rolls everything back,
        // leaving the old rows in place.
        db.beginTransaction();
        try {
            super.replaceAll(distanceRecords);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<DistanceRecord>> getAll() {
        // Takes zero bind arguments. The statement is acquired once per getAll call and shared by
        // every rerun of the returned LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`forDistributor` AS `forDistributor`, `visit_types`.`forCustomer` AS `forCustomer`, `visit_types`.`forProject` AS `forProject`, `visit_types`.`maxAllowedDistance` AS `maxAllowedDistance` FROM visit_types", 0);
        // The LiveData runs the callable when observed and again after each change to visit_types;
        // false means Room does not wrap the callable in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"visit_types"}, false, new Callable<List<DistanceRecord>>() {
            @Override
            public List<DistanceRecord> call() throws Exception {
                // Each run opens a fresh cursor on the same statement; the finally block below
                // closes it whether decoding succeeds or throws.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by alias once per run. A missing column
                    // throws rather than letting a getter read the wrong field.
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    final int _cursorIndexOfForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    final int _cursorIndexOfForProject = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    final int _cursorIndexOfMaxAllowedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedDistance");
                    // Sized to the row count so the list does not grow while rows are added. No
                    // rows gives an empty list, never null.
                    final List<DistanceRecord> _result = new ArrayList<DistanceRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DistanceRecord _item;
                        // A new record for each row, so no two list entries share an object.
                        _item = new DistanceRecord();
                        final Long _tmpRowId;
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
                        final String _tmpName;
                        // The name is read without an isNull check, unlike the other six columns.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Boolean _tmpForDistributor;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfForDistributor)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfForDistributor);
                        }
                        // Decoding reverses the binder: NULL gives null, 0 gives false, and any
                        // other integer, such as 1 or 2, gives true.
                        _tmpForDistributor = _tmp == null ? null : _tmp != 0;
                        _item.setForDistributor(_tmpForDistributor);
                        final Boolean _tmpForCustomer;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfForCustomer)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfForCustomer);
                        }
                        // Same three-way decoding for forCustomer, so a stored NULL stays null
                        // rather than becoming false.
                        _tmpForCustomer = _tmp_1 == null ? null : _tmp_1 != 0;
                        _item.setForCustomer(_tmpForCustomer);
                        final Boolean _tmpForProject;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfForProject)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfForProject);
                        }
                        _tmpForProject = _tmp_2 == null ? null : _tmp_2 != 0;
                        _item.setForProject(_tmpForProject);
                        final Double _tmpMaxAllowedDistance;
                        // A NULL distance becomes null rather than 0.0, so an unset limit stays
                        // distinct from a limit of zero.
                        if (_cursor.isNull(_cursorIndexOfMaxAllowedDistance)) {
                            _tmpMaxAllowedDistance = null;
                        } else {
                            _tmpMaxAllowedDistance = _cursor.getDouble(_cursorIndexOfMaxAllowedDistance);
                        }
                        _item.setMaxAllowedDistance(_tmpMaxAllowedDistance);
                        _result.add(_item);
                    }
                    // Returned as soon as the cursor is exhausted; the finally block still closes
                    // the cursor first.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement only when the callable is garbage-collected,
                // because every rerun needs it until then.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<DistanceRecord>> getForCustomers() {
        // Same columns and order as getAll, restricted to forCustomer == 1. Rows holding 0 or NULL
        // are left out.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`forDistributor` AS `forDistributor`, `visit_types`.`forCustomer` AS `forCustomer`, `visit_types`.`forProject` AS `forProject`, `visit_types`.`maxAllowedDistance` AS `maxAllowedDistance` FROM visit_types WHERE forCustomer == 1", 0);
        // Subscribes to the whole visit_types table, so a change to any row reruns this filtered
        // query, even a change to a row outside the filter.
        return db.getInvalidationTracker().createLiveData(new String[]{"visit_types"}, false, new Callable<List<DistanceRecord>>() {
            @Override
            public List<DistanceRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    final int _cursorIndexOfForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    final int _cursorIndexOfForProject = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    final int _cursorIndexOfMaxAllowedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedDistance");
                    final List<DistanceRecord> _result = new ArrayList<DistanceRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DistanceRecord _item;
                        _item = new DistanceRecord();
                        final Long _tmpRowId;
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
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Boolean _tmpForDistributor;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfForDistributor)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfForDistributor);
                        }
                        _tmpForDistributor = _tmp == null ? null : _tmp != 0;
                        _item.setForDistributor(_tmpForDistributor);
                        final Boolean _tmpForCustomer;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfForCustomer)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfForCustomer);
                        }
                        // Because of the WHERE filter, every record in this list decodes
                        // forCustomer as true. Its other two flags are decoded as stored.
                        _tmpForCustomer = _tmp_1 == null ? null : _tmp_1 != 0;
                        _item.setForCustomer(_tmpForCustomer);
                        final Boolean _tmpForProject;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfForProject)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfForProject);
                        }
                        _tmpForProject = _tmp_2 == null ? null : _tmp_2 != 0;
                        _item.setForProject(_tmpForProject);
                        final Double _tmpMaxAllowedDistance;
                        if (_cursor.isNull(_cursorIndexOfMaxAllowedDistance)) {
                            _tmpMaxAllowedDistance = null;
                        } else {
                            _tmpMaxAllowedDistance = _cursor.getDouble(_cursorIndexOfMaxAllowedDistance);
                        }
                        _item.setMaxAllowedDistance(_tmpMaxAllowedDistance);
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
    public LiveData<List<DistanceRecord>> getForDistributors() {
        // Restricted to forDistributor == 1. A record bound with forDistributor true matches; one
        // bound with false or null does not.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`forDistributor` AS `forDistributor`, `visit_types`.`forCustomer` AS `forCustomer`, `visit_types`.`forProject` AS `forProject`, `visit_types`.`maxAllowedDistance` AS `maxAllowedDistance` FROM visit_types WHERE forDistributor == 1", 0);
        return db.getInvalidationTracker().createLiveData(new String[]{"visit_types"}, false, new Callable<List<DistanceRecord>>() {
            @Override
            public List<DistanceRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    final int _cursorIndexOfForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    final int _cursorIndexOfForProject = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    final int _cursorIndexOfMaxAllowedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedDistance");
                    final List<DistanceRecord> _result = new ArrayList<DistanceRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DistanceRecord _item;
                        _item = new DistanceRecord();
                        final Long _tmpRowId;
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
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Boolean _tmpForDistributor;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfForDistributor)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfForDistributor);
                        }
                        // Every record here has forDistributor true because of the filter, while
                        // forCustomer and forProject may still be false or null.
                        _tmpForDistributor = _tmp == null ? null : _tmp != 0;
                        _item.setForDistributor(_tmpForDistributor);
                        final Boolean _tmpForCustomer;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfForCustomer)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfForCustomer);
                        }
                        _tmpForCustomer = _tmp_1 == null ? null : _tmp_1 != 0;
                        _item.setForCustomer(_tmpForCustomer);
                        final Boolean _tmpForProject;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfForProject)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfForProject);
                        }
                        _tmpForProject = _tmp_2 == null ? null : _tmp_2 != 0;
                        _item.setForProject(_tmpForProject);
                        final Double _tmpMaxAllowedDistance;
                        if (_cursor.isNull(_cursorIndexOfMaxAllowedDistance)) {
                            _tmpMaxAllowedDistance = null;
                        } else {
                            _tmpMaxAllowedDistance = _cursor.getDouble(_cursorIndexOfMaxAllowedDistance);
                        }
                        _item.setMaxAllowedDistance(_tmpMaxAllowedDistance);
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
    public LiveData<List<DistanceRecord>> getForProjects() {
        // Restricted to forProject == 1, with the same column order as getAll so that the decoding
        // below lines up.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`forDistributor` AS `forDistributor`, `visit_types`.`forCustomer` AS `forCustomer`, `visit_types`.`forProject` AS `forProject`, `visit_types`.`maxAllowedDistance` AS `maxAllowedDistance` FROM visit_types WHERE forProject == 1", 0);
        return db.getInvalidationTracker().createLiveData(new String[]{"visit_types"}, false, new Callable<List<DistanceRecord>>() {
            @Override
            public List<DistanceRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    final int _cursorIndexOfForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    final int _cursorIndexOfForProject = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    final int _cursorIndexOfMaxAllowedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedDistance");
                    final List<DistanceRecord> _result = new ArrayList<DistanceRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DistanceRecord _item;
                        _item = new DistanceRecord();
                        final Long _tmpRowId;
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
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Boolean _tmpForDistributor;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfForDistributor)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfForDistributor);
                        }
                        _tmpForDistributor = _tmp == null ? null : _tmp != 0;
                        _item.setForDistributor(_tmpForDistributor);
                        final Boolean _tmpForCustomer;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfForCustomer)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfForCustomer);
                        }
                        _tmpForCustomer = _tmp_1 == null ? null : _tmp_1 != 0;
                        _item.setForCustomer(_tmpForCustomer);
                        final Boolean _tmpForProject;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfForProject)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfForProject);
                        }
                        // Every record in this list decodes forProject as true.
                        _tmpForProject = _tmp_2 == null ? null : _tmp_2 != 0;
                        _item.setForProject(_tmpForProject);
                        final Double _tmpMaxAllowedDistance;
                        if (_cursor.isNull(_cursorIndexOfMaxAllowedDistance)) {
                            _tmpMaxAllowedDistance = null;
                        } else {
                            _tmpMaxAllowedDistance = _cursor.getDouble(_cursorIndexOfMaxAllowedDistance);
                        }
                        // maxAllowedDistance is decoded the same way as in the other queries, so a
                        // NULL stays null here too.
                        _item.setMaxAllowedDistance(_tmpMaxAllowedDistance);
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
    public LiveData<DistanceRecord> getByName(final String name) {
        // Takes one bind argument for the name. With LIMIT 1, duplicate names yield only the first
        // row SQLite returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`forDistributor` AS `forDistributor`, `visit_types`.`forCustomer` AS `forCustomer`, `visit_types`.`forProject` AS `forProject`, `visit_types`.`maxAllowedDistance` AS `maxAllowedDistance` FROM visit_types  WHERE name = ? LIMIT 1", 1);
        int _argIndex = 1;
        // The name is bound once here, before the LiveData exists, so every rerun looks up the
        // same name. A null name binds NULL, and name = NULL is never true in SQL, so that
        // LiveData always delivers null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // Emits a single record instead of a list. It reruns on any visit_types change, so
        // renaming or deleting the matching row turns the value to null.
        return db.getInvalidationTracker().createLiveData(new String[]{"visit_types"}, false, new Callable<DistanceRecord>() {
            @Override
            public DistanceRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    final int _cursorIndexOfForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    final int _cursorIndexOfForProject = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    final int _cursorIndexOfMaxAllowedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedDistance");
                    final DistanceRecord _result;
                    // moveToFirst is false when no row matched, and that case yields null rather
                    // than an empty record.
                    if (_cursor.moveToFirst()) {
                        _result = new DistanceRecord();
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
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final Boolean _tmpForDistributor;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfForDistributor)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfForDistributor);
                        }
                        _tmpForDistributor = _tmp == null ? null : _tmp != 0;
                        _result.setForDistributor(_tmpForDistributor);
                        final Boolean _tmpForCustomer;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfForCustomer)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfForCustomer);
                        }
                        _tmpForCustomer = _tmp_1 == null ? null : _tmp_1 != 0;
                        _result.setForCustomer(_tmpForCustomer);
                        final Boolean _tmpForProject;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfForProject)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfForProject);
                        }
                        _tmpForProject = _tmp_2 == null ? null : _tmp_2 != 0;
                        _result.setForProject(_tmpForProject);
                        final Double _tmpMaxAllowedDistance;
                        if (_cursor.isNull(_cursorIndexOfMaxAllowedDistance)) {
                            _tmpMaxAllowedDistance = null;
                        } else {
                            _tmpMaxAllowedDistance = _cursor.getDouble(_cursorIndexOfMaxAllowedDistance);
                        }
                        _result.setMaxAllowedDistance(_tmpMaxAllowedDistance);
                    } else {
                        // Observers must handle null, for example when the name is not in
                        // visit_types or after clear.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same release as the list queries: the bound statement lives until the callable
                // is collected.
                _statement.release();
            }
        });
    }

    @Override
    public void insertOrReplace(List<DistanceRecord> objects) {
        // Same guard as clear against running this blocking write inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Executes the INSERT OR REPLACE once per record, in list order. If a later record
            // conflicts with an earlier one on a unique key, the later one wins.
            __insertionAdapterOfDistanceRecord.insert(objects);
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached, ending the transaction rolls back every
            // insert of the batch. A failure part-way through the list therefore stores none of
            // it.
            db.endTransaction();
        }
    }
}
