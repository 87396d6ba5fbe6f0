/*
 * Stores visit statuses in visit_statuses and serves four LiveData views of them, each sorted by
 * name. One view holds every status, and the other three hold the statuses whose forCustomer,
 * forDistributor or forProject flag is 1. The insert adapter and all four readers share one
 * mapping between SearchFilter's three Boolean properties and the three flag columns, storing
 * true, false and null as 1, 0 and NULL. A change to a column must therefore be made in bind and
 * in every reader. A shared DELETE, and an insertAll that wraps the inherited delete-then-insert
 * in one outer transaction, let a sync replace the whole table at once, after which Room runs
 * every observed query again.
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

import app.model2.SearchFilter;

/** VisitStatusDao for the visit_statuses table, written in the form room-compiler generates. */
public final class VisitStatusDao_Impl extends VisitStatusDao {
    /**
     * The one database behind every statement here. Its invalidation tracker re-runs all four
     * readers after any write to visit_statuses.
     */
    private final RoomDatabase __db;

    /**
     * Compiled once and bound again for each SearchFilter that insert receives.
     */
    private final EntityInsertionAdapter<SearchFilter> __insertionAdapterOfSearchFilter;
    /**
     * Shared DELETE. acquire reuses the compiled form when no other caller is holding it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public VisitStatusDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchFilter = new EntityInsertionAdapter<SearchFilter>(__db) {
            @Override
            public String createQuery() {
                // The bind indexes follow this list: 1 is id, 2 is marketId, 3 is name, 4 is
                // forDistributor, 5 is forCustomer and 6 is forProject. OR REPLACE lets a row with
                // a clashing key replace the stored one instead of failing the batch.
                return "INSERT OR REPLACE INTO `visit_statuses` (`id`,`marketId`,`name`,`forDistributor`,`forCustomer`,`forProject`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchFilter value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getMarketId() == null) {
                    stmt.bindNull(2);
                } else {
                    // A null marketId is stored as NULL. No query in this class filters on
                    // marketId, so the statuses of every market appear in all four lists.
                    stmt.bindLong(2, value.getMarketId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                final Integer _tmp4;
                // Example: active true is stored as 1 in forDistributor, false as 0 and null as
                // NULL. Only the 1 lets the status into findAllFiltered, because its WHERE
                // forDistributor = 1 skips both 0 and NULL.
                _tmp4 = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
                if (_tmp4 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp4);
                }
                final Integer _tmp5;
                // approved is encoded the same way into forCustomer, and only a stored 1 lets the
                // status into findAllSorted.
                _tmp5 = value.getApproved() == null ? null : (value.getApproved() ? 1 : 0);
                if (_tmp5 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp5);
                }
                final Integer _tmp6;
                // deleted is encoded into forProject, and only a stored 1 lets the status into
                // findAllLatest.
                _tmp6 = value.getDeleted() == null ? null : (value.getDeleted() ? 1 : 0);
                if (_tmp6 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp6);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM visit_statuses";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<SearchFilter>> findAll() {
        // No WHERE clause, so this returns every status, including those whose three flags are all
        // 0 or NULL. Rows with a NULL name sort first.
        final String _sql = "SELECT * FROM visit_statuses ORDER BY name ASC";
        // Pooled statement with no arguments. It is kept until finalize because the LiveData may
        // run it many times.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Callable runs again whenever visit_statuses is written while the LiveData is
        // observed. false means the read is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"visit_statuses"}, false, new Callable<List<SearchFilter>>() {
            @Override
            public List<SearchFilter> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name once per run. A renamed or missing column
                    // throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    // Sized to the row count. An empty table gives an empty list, never null.
                    final List<SearchFilter> _result = new ArrayList<SearchFilter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchFilter _item;
                        _item = new SearchFilter();
                        final Long _tmpId;
                        // getLong would read NULL as 0, so id and marketId are tested with isNull
                        // first.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final Long _tmpMarketId;
                        if (_cursor.isNull(_cursorIndexOfMarketId)) {
                            _tmpMarketId = null;
                        } else {
                            _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
                        }
                        _item.setMarketId(_tmpMarketId);
                        final String _tmpName;
                        // getString returns null for a NULL name, so no test is needed.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Boolean _tmpActive;
                        final Integer _tmpActiveInt;
                        // Decodes the stored flag. NULL becomes null, 0 becomes false, and any
                        // other value, such as 2, becomes true.
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmpActiveInt = null;
                        } else {
                            _tmpActiveInt = _cursor.getInt(_cursorIndexOfActive);
                        }
                        _tmpActive = _tmpActiveInt == null ? null : _tmpActiveInt != 0;
                        _item.setActive(_tmpActive);
                        final Boolean _tmpApproved;
                        final Integer _tmpApprovedInt;
                        if (_cursor.isNull(_cursorIndexOfApproved)) {
                            _tmpApprovedInt = null;
                        } else {
                            _tmpApprovedInt = _cursor.getInt(_cursorIndexOfApproved);
                        }
                        _tmpApproved = _tmpApprovedInt == null ? null : _tmpApprovedInt != 0;
                        _item.setApproved(_tmpApproved);
                        final Boolean _tmpDeleted;
                        final Integer _tmpDeletedInt;
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmpDeletedInt = null;
                        } else {
                            _tmpDeletedInt = _cursor.getInt(_cursorIndexOfDeleted);
                        }
                        _tmpDeleted = _tmpDeletedInt == null ? null : _tmpDeletedInt != 0;
                        _item.setDeleted(_tmpDeleted);
                        // Each row becomes a new SearchFilter added in name order. No item is
                        // shared between runs of the query.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the statement to Room's pool only when the Callable is garbage
                // collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SearchFilter>> findAllSorted() {
        // Keeps only rows with forCustomer equal to 1. Example: a status flagged forDistributor 1,
        // forCustomer NULL and forProject 1 appears in findAll, findAllFiltered and findAllLatest,
        // but not here.
        final String _sql = "SELECT * FROM visit_statuses WHERE forCustomer = 1 ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This is watched on the same table name, so any write to visit_statuses re-runs this list
        // too, not only writes that touch forCustomer.
        return __db.getInvalidationTracker().createLiveData(new String[]{"visit_statuses"}, false, new Callable<List<SearchFilter>>() {
            @Override
            public List<SearchFilter> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    // Only rows with forCustomer = 1 pass the filter, so every item of this list
                    // decodes approved as true.
                    final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    final List<SearchFilter> _result = new ArrayList<SearchFilter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchFilter _item;
                        _item = new SearchFilter();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final Long _tmpMarketId;
                        if (_cursor.isNull(_cursorIndexOfMarketId)) {
                            _tmpMarketId = null;
                        } else {
                            _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
                        }
                        _item.setMarketId(_tmpMarketId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        // All three flags are still read, so the items also show whether the
                        // status is for distributors and for projects.
                        final Boolean _tmpActive;
                        final Integer _tmpActiveInt;
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmpActiveInt = null;
                        } else {
                            _tmpActiveInt = _cursor.getInt(_cursorIndexOfActive);
                        }
                        _tmpActive = _tmpActiveInt == null ? null : _tmpActiveInt != 0;
                        _item.setActive(_tmpActive);
                        final Boolean _tmpApproved;
                        final Integer _tmpApprovedInt;
                        if (_cursor.isNull(_cursorIndexOfApproved)) {
                            _tmpApprovedInt = null;
                        } else {
                            _tmpApprovedInt = _cursor.getInt(_cursorIndexOfApproved);
                        }
                        _tmpApproved = _tmpApprovedInt == null ? null : _tmpApprovedInt != 0;
                        _item.setApproved(_tmpApproved);
                        final Boolean _tmpDeleted;
                        final Integer _tmpDeletedInt;
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmpDeletedInt = null;
                        } else {
                            _tmpDeletedInt = _cursor.getInt(_cursorIndexOfDeleted);
                        }
                        _tmpDeleted = _tmpDeletedInt == null ? null : _tmpDeletedInt != 0;
                        _item.setDeleted(_tmpDeleted);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally even if a column lookup throws, so a failed
                    // read does not hold it open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled statement when the Callable is collected, as in findAll.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SearchFilter>> findAllFiltered() {
        // Keeps only rows with forDistributor equal to 1. Statuses whose flag is 0 or NULL are
        // left out.
        final String _sql = "SELECT * FROM visit_statuses WHERE forDistributor = 1 ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Re-run after any write to visit_statuses, such as the delete and insert of a sync.
        return __db.getInvalidationTracker().createLiveData(new String[]{"visit_statuses"}, false, new Callable<List<SearchFilter>>() {
            @Override
            public List<SearchFilter> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Because the filter requires forDistributor = 1, active decodes as true for
                    // every item of this list.
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    final List<SearchFilter> _result = new ArrayList<SearchFilter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchFilter _item;
                        _item = new SearchFilter();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final Long _tmpMarketId;
                        if (_cursor.isNull(_cursorIndexOfMarketId)) {
                            _tmpMarketId = null;
                        } else {
                            _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
                        }
                        _item.setMarketId(_tmpMarketId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        // The same nonzero-is-true decoding as the other readers, so a stored 2
                        // would also pass as true, although the WHERE clause only admits exactly
                        // 1.
                        final Boolean _tmpActive;
                        final Integer _tmpActiveInt;
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmpActiveInt = null;
                        } else {
                            _tmpActiveInt = _cursor.getInt(_cursorIndexOfActive);
                        }
                        _tmpActive = _tmpActiveInt == null ? null : _tmpActiveInt != 0;
                        _item.setActive(_tmpActive);
                        final Boolean _tmpApproved;
                        final Integer _tmpApprovedInt;
                        if (_cursor.isNull(_cursorIndexOfApproved)) {
                            _tmpApprovedInt = null;
                        } else {
                            _tmpApprovedInt = _cursor.getInt(_cursorIndexOfApproved);
                        }
                        _tmpApproved = _tmpApprovedInt == null ? null : _tmpApprovedInt != 0;
                        _item.setApproved(_tmpApproved);
                        final Boolean _tmpDeleted;
                        final Integer _tmpDeletedInt;
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmpDeletedInt = null;
                        } else {
                            _tmpDeletedInt = _cursor.getInt(_cursorIndexOfDeleted);
                        }
                        _tmpDeleted = _tmpDeletedInt == null ? null : _tmpDeletedInt != 0;
                        _item.setDeleted(_tmpDeleted);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is freed only when the Callable is garbage collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SearchFilter>> findAllLatest() {
        // Keeps only rows with forProject equal to 1, sorted by name like the other views.
        final String _sql = "SELECT * FROM visit_statuses WHERE forProject = 1 ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watched on visit_statuses like the other three views, so one sync refreshes all of them.
        return __db.getInvalidationTracker().createLiveData(new String[]{"visit_statuses"}, false, new Callable<List<SearchFilter>>() {
            @Override
            public List<SearchFilter> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "forDistributor");
                    final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "forCustomer");
                    // forProject is read into deleted. Every item here therefore carries deleted
                    // as true, since the filter admits only forProject = 1.
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "forProject");
                    final List<SearchFilter> _result = new ArrayList<SearchFilter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchFilter _item;
                        _item = new SearchFilter();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final Long _tmpMarketId;
                        if (_cursor.isNull(_cursorIndexOfMarketId)) {
                            _tmpMarketId = null;
                        } else {
                            _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
                        }
                        _item.setMarketId(_tmpMarketId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        // forDistributor and forCustomer are still decoded, so a project status
                        // can also show whether it is valid for the other two kinds of visit.
                        final Boolean _tmpActive;
                        final Integer _tmpActiveInt;
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmpActiveInt = null;
                        } else {
                            _tmpActiveInt = _cursor.getInt(_cursorIndexOfActive);
                        }
                        _tmpActive = _tmpActiveInt == null ? null : _tmpActiveInt != 0;
                        _item.setActive(_tmpActive);
                        final Boolean _tmpApproved;
                        final Integer _tmpApprovedInt;
                        if (_cursor.isNull(_cursorIndexOfApproved)) {
                            _tmpApprovedInt = null;
                        } else {
                            _tmpApprovedInt = _cursor.getInt(_cursorIndexOfApproved);
                        }
                        _tmpApproved = _tmpApprovedInt == null ? null : _tmpApprovedInt != 0;
                        _item.setApproved(_tmpApproved);
                        final Boolean _tmpDeleted;
                        final Integer _tmpDeletedInt;
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmpDeletedInt = null;
                        } else {
                            _tmpDeletedInt = _cursor.getInt(_cursorIndexOfDeleted);
                        }
                        _tmpDeleted = _tmpDeletedInt == null ? null : _tmpDeletedInt != 0;
                        _item.setDeleted(_tmpDeleted);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when reading a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released with the Callable, which lives as long as the LiveData built on it.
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
            // Clears every status at once. The number of deleted rows is discarded, and all four
            // observed lists then become empty.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally, so the shared DELETE can be reused even after a failed run.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(List<SearchFilter> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts the elements in list order within this transaction. An exception part way
            // through leaves none of them stored.
            __insertionAdapterOfSearchFilter.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<SearchFilter> items) {
        // Joins the inherited deleteAll and insert into one transaction. A failing insert rolls
        // back the delete, so observers see either the old statuses or the complete new list,
        // never an empty table left by a broken sync.
        __db.beginTransaction();
        try {
            super.insertAll(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
