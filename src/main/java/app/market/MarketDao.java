/*
 * Reads and writes rows of the SQLite `markets` table through Room, converting each row to a
 * FilterItem and back. Writes go through a prepared insert-or-replace adapter and a shared delete
 * statement, each inside its own transaction on the one RoomDatabase this instance holds. Reads
 * come in two forms. Observable queries give Room's invalidation tracker a Callable, so the list
 * is rebuilt after a watched table changes. Blocking queries run once on the calling thread. Every
 * full-row read maps the same twelve columns by name, turning SQL NULL into Java null and the
 * integer flag column into a Boolean.
 */
package app.market;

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

import app.model2.FilterItem;

/**
 * Supplies the operations declared by BaseMarketDao for one RoomDatabase. Its only state is the
 * three final fields set in the constructor, and every method reuses them, so one instance can
 * serve repeated calls.
 */
public final class MarketDao extends BaseMarketDao {
    /**
     * Runs every statement and transaction, and also supplies the invalidation tracker that the
     * LiveData queries register with.
     */
    private final RoomDatabase db;

    /**
     * Prepared INSERT OR REPLACE for FilterItem. A row that collides with an existing one on a
     * unique or primary key constraint replaces the old row instead of making the insert fail.
     */
    private final EntityInsertionAdapter<FilterItem> insertionAdapter;

    /**
     * Reusable DELETE statement. acquire hands out the compiled statement and release gives it
     * back, so each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement deleteAdapter;

    /**
     * Only keeps references here. Neither adapter runs SQL until a write method uses it, so
     * building this object does no database work.
     */
    public MarketDao(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<FilterItem>(__db) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow the column list, and bind must fill positions 1
                // to 12 in exactly that order. Adding or moving a column means changing the column
                // list, the placeholders and bind together, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `markets` (`__id`,`id`,`name`,`code`,`rank`,`solnoToId`,`solnoToName`,`parentMarketId`,`effectivePriceListId`,`parentMarketListJson`,`referenceId`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Room calls this once per item while reusing one compiled statement. Every call
            // rebinds all twelve slots, so no value from the previous item carries over.
            @Override
            public void bind(SupportSQLiteStatement stmt, FilterItem value) {
                // Each wrapper field is bound as NULL when absent, because bindLong takes a
                // primitive and unboxing a null Long would throw NullPointerException. A
                // FilterItem with no rowId, for example, stores NULL in `__id`.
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
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCode());
                }
                if (value.getRank() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRank());
                }
                if (value.getSolnoToId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getSolnoToId());
                }
                if (value.getSolnoToName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSolnoToName());
                }
                if (value.getParentMarketId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getParentMarketId());
                }
                if (value.getEffectivePriceListId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getEffectivePriceListId());
                }
                if (value.getParentMarketListJson() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getParentMarketListJson());
                }
                if (value.getReferenceId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getReferenceId());
                }
                // The Boolean deleted flag is stored as an integer with three states: true becomes
                // 1, false becomes 0 and null stays NULL.
                final Integer _tmp;
                if (value.getDeleted() == null) {
                    _tmp = null;
                } else {
                    // Unboxing is safe here only because the null case was handled just above.
                    _tmp = value.getDeleted() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp);
                }
            }
        };
        // Shared so repeated deleteAll calls can reuse one compiled statement rather than
        // compiling the DELETE each time.
        this.deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of markets goes. Rows in site_markets are not
                // touched by this statement.
                final String _query = "DELETE FROM markets";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<FilterItem> items) {
        // Throws if called inside a transaction opened through Room's suspending (coroutine) API,
        // where this blocking path is not allowed.
        db.assertNotSuspendingTransaction();
        // One transaction around the whole list makes the batch all-or-nothing. If any insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back the rows
        // already written. An empty list just commits an empty transaction.
        db.beginTransaction();
        try {
            // Items are bound and executed in list order. If two items in the same batch collide
            // on a key, the later one replaces the earlier.
            insertionAdapter.insert(items);
            db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so this thread never keeps an open transaction.
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released only after it ends. The shared
        // statement therefore goes back to Room whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        db.beginTransaction();
        try {
            // The count of deleted rows is discarded, so deleting from an already empty table is
            // not an error.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAdapter.release(_stmt);
        }
    }

    @Override
    public LiveData<List<FilterItem>> getAll() {
        // Names every column with an alias equal to the column, so the lookups by name below find
        // them. There is no ORDER BY, so row order is whatever SQLite returns.
        final String _sql = "SELECT `markets`.`__id` AS `__id`, `markets`.`id` AS `id`, `markets`.`name` AS `name`, `markets`.`code` AS `code`, `markets`.`rank` AS `rank`, `markets`.`solnoToId` AS `solnoToId`, `markets`.`solnoToName` AS `solnoToName`, `markets`.`parentMarketId` AS `parentMarketId`, `markets`.`effectivePriceListId` AS `effectivePriceListId`, `markets`.`parentMarketListJson` AS `parentMarketListJson`, `markets`.`referenceId` AS `referenceId`, `markets`.`isDeleted` AS `isDeleted` FROM markets";
        // Zero bind slots because the query has no placeholders. Every run of the Callable below
        // reuses this same statement, which is why it is released in finalize and not after each
        // query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room runs call() off the main thread when the LiveData becomes active, and again after
        // the markets table changes while it is observed. The false argument means the query is
        // not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"markets"}, false, new Callable<List<FilterItem>>() {
            @Override
            public List<FilterItem> call() {
                // Opens a fresh cursor on each run, with no cancellation signal.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column indices are looked up once per run, outside the row loop.
                    // getColumnIndexOrThrow throws when a column is absent, so a renamed column
                    // fails loudly instead of filling the wrong field. `__id` feeds rowId and `id`
                    // feeds id.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                    final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
                    final int _cursorIndexOfSolnoToName = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToName");
                    final int _cursorIndexOfParentMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketId");
                    final int _cursorIndexOfEffectivePriceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePriceListId");
                    final int _cursorIndexOfParentMarketListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketListJson");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    // The list is sized from the row count. An empty table yields an empty list,
                    // never null.
                    final List<FilterItem> _result = new ArrayList<FilterItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterItem _item;
                        _item = new FilterItem();
                        final Long _tmpRowId;
                        // isNull must be checked first because getLong returns 0 for NULL, which
                        // would turn a missing value into a real-looking 0.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setRowId(_tmpRowId);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        // Text columns need no isNull check because getString already returns null
                        // for a NULL value.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Integer _tmpRank;
                        if (_cursor.isNull(_cursorIndexOfRank)) {
                            _tmpRank = null;
                        } else {
                            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                        }
                        _item.setRank(_tmpRank);
                        final Long _tmpSolnoToId;
                        if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
                            _tmpSolnoToId = null;
                        } else {
                            _tmpSolnoToId = _cursor.getLong(_cursorIndexOfSolnoToId);
                        }
                        _item.setSolnoToId(_tmpSolnoToId);
                        final String _tmpSolnoToName;
                        _tmpSolnoToName = _cursor.getString(_cursorIndexOfSolnoToName);
                        _item.setSolnoToName(_tmpSolnoToName);
                        final Long _tmpParentMarketId;
                        if (_cursor.isNull(_cursorIndexOfParentMarketId)) {
                            _tmpParentMarketId = null;
                        } else {
                            _tmpParentMarketId = _cursor.getLong(_cursorIndexOfParentMarketId);
                        }
                        _item.setParentMarketId(_tmpParentMarketId);
                        final Long _tmpEffectivePriceListId;
                        if (_cursor.isNull(_cursorIndexOfEffectivePriceListId)) {
                            _tmpEffectivePriceListId = null;
                        } else {
                            _tmpEffectivePriceListId = _cursor.getLong(_cursorIndexOfEffectivePriceListId);
                        }
                        _item.setEffectivePriceListId(_tmpEffectivePriceListId);
                        final String _tmpParentMarketListJson;
                        _tmpParentMarketListJson = _cursor.getString(_cursorIndexOfParentMarketListJson);
                        _item.setParentMarketListJson(_tmpParentMarketListJson);
                        final Long _tmpReferenceId;
                        if (_cursor.isNull(_cursorIndexOfReferenceId)) {
                            _tmpReferenceId = null;
                        } else {
                            _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
                        }
                        _item.setReferenceId(_tmpReferenceId);
                        final Boolean _tmpIsDeleted;
                        final Integer _tmp;
                        // Reverses the bind step. Any nonzero integer reads as true, so a stored 2
                        // also becomes true, while 0 becomes false and NULL stays null.
                        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                        }
                        _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
                        _item.setDeleted(_tmpIsDeleted);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a column lookup throws. The
                    // bound statement stays alive for the next run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the Callable itself is garbage-collected, because the
                // LiveData may run this bound statement many times.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<FilterItem>> observeByRankAndParent(final Integer currentRank, final Long selectedParent) {
        // Binding NULL to `rank=?` never matches, since `rank=NULL` is not true in SQL, so a null
        // currentRank gives an empty list. A null parent makes `? IS NULL` true and returns every
        // row of that rank, including rows whose parentMarketId is NULL. For rank 2 and parent 7,
        // only rank-2 rows with parentMarketId 7 come back.
        final String _sql = "SELECT `markets`.`__id` AS `__id`, `markets`.`id` AS `id`, `markets`.`name` AS `name`, `markets`.`code` AS `code`, `markets`.`rank` AS `rank`, `markets`.`solnoToId` AS `solnoToId`, `markets`.`solnoToName` AS `solnoToName`, `markets`.`parentMarketId` AS `parentMarketId`, `markets`.`effectivePriceListId` AS `effectivePriceListId`, `markets`.`parentMarketListJson` AS `parentMarketListJson`, `markets`.`referenceId` AS `referenceId`, `markets`.`isDeleted` AS `isDeleted` FROM markets WHERE rank=? AND (? IS NULL OR parentMarketId=?)";
        // Three slots in order: rank, then the parent id twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (currentRank == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, currentRank);
        }
        // the parent id fills both placeholders of "(? IS NULL OR parentMarketId=?)"
        if (selectedParent == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, selectedParent);
        }
        // Slot 3 gets the same value as slot 2, so the NULL test and the equality always judge the
        // same parent.
        if (selectedParent == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindLong(3, selectedParent);
        }
        // Arguments are bound once, when this method runs. To watch another rank or parent, call
        // the method again and observe the new LiveData.
        return db.getInvalidationTracker().createLiveData(new String[]{"markets"}, false, new Callable<List<FilterItem>>() {
            @Override
            public List<FilterItem> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                    final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
                    final int _cursorIndexOfSolnoToName = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToName");
                    final int _cursorIndexOfParentMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketId");
                    final int _cursorIndexOfEffectivePriceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePriceListId");
                    final int _cursorIndexOfParentMarketListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketListJson");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final List<FilterItem> _result = new ArrayList<FilterItem>(_cursor.getCount());
                    // Same column-to-field mapping as getAll. A change to the columns or to
                    // FilterItem has to be made in every copy of this loop.
                    while (_cursor.moveToNext()) {
                        final FilterItem _item;
                        _item = new FilterItem();
                        final Long _tmpRowId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setRowId(_tmpRowId);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Integer _tmpRank;
                        if (_cursor.isNull(_cursorIndexOfRank)) {
                            _tmpRank = null;
                        } else {
                            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                        }
                        _item.setRank(_tmpRank);
                        final Long _tmpSolnoToId;
                        if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
                            _tmpSolnoToId = null;
                        } else {
                            _tmpSolnoToId = _cursor.getLong(_cursorIndexOfSolnoToId);
                        }
                        _item.setSolnoToId(_tmpSolnoToId);
                        final String _tmpSolnoToName;
                        _tmpSolnoToName = _cursor.getString(_cursorIndexOfSolnoToName);
                        _item.setSolnoToName(_tmpSolnoToName);
                        final Long _tmpParentMarketId;
                        if (_cursor.isNull(_cursorIndexOfParentMarketId)) {
                            _tmpParentMarketId = null;
                        } else {
                            _tmpParentMarketId = _cursor.getLong(_cursorIndexOfParentMarketId);
                        }
                        _item.setParentMarketId(_tmpParentMarketId);
                        final Long _tmpEffectivePriceListId;
                        if (_cursor.isNull(_cursorIndexOfEffectivePriceListId)) {
                            _tmpEffectivePriceListId = null;
                        } else {
                            _tmpEffectivePriceListId = _cursor.getLong(_cursorIndexOfEffectivePriceListId);
                        }
                        _item.setEffectivePriceListId(_tmpEffectivePriceListId);
                        final String _tmpParentMarketListJson;
                        _tmpParentMarketListJson = _cursor.getString(_cursorIndexOfParentMarketListJson);
                        _item.setParentMarketListJson(_tmpParentMarketListJson);
                        final Long _tmpReferenceId;
                        if (_cursor.isNull(_cursorIndexOfReferenceId)) {
                            _tmpReferenceId = null;
                        } else {
                            _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
                        }
                        _item.setReferenceId(_tmpReferenceId);
                        final Boolean _tmpIsDeleted;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                        }
                        _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
                        _item.setDeleted(_tmpIsDeleted);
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
    public LiveData<List<FilterItem>> getMaxRankMarkets() {
        // MAX ignores NULL ranks. With stored ranks 1, 2, 3 and 3, both rank-3 rows come back.
        // When the table is empty or every rank is NULL, MAX yields NULL, the comparison matches
        // nothing and the list is empty.
        final String _sql = "SELECT `markets`.`__id` AS `__id`, `markets`.`id` AS `id`, `markets`.`name` AS `name`, `markets`.`code` AS `code`, `markets`.`rank` AS `rank`, `markets`.`solnoToId` AS `solnoToId`, `markets`.`solnoToName` AS `solnoToName`, `markets`.`parentMarketId` AS `parentMarketId`, `markets`.`effectivePriceListId` AS `effectivePriceListId`, `markets`.`parentMarketListJson` AS `parentMarketListJson`, `markets`.`referenceId` AS `referenceId`, `markets`.`isDeleted` AS `isDeleted` FROM markets WHERE rank = (SELECT MAX(rank) FROM markets)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The subquery reads the same table, so watching markets alone covers both parts.
        // Inserting a row with a higher rank switches which rows are returned.
        return db.getInvalidationTracker().createLiveData(new String[]{"markets"}, false, new Callable<List<FilterItem>>() {
            @Override
            public List<FilterItem> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                    final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
                    final int _cursorIndexOfSolnoToName = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToName");
                    final int _cursorIndexOfParentMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketId");
                    final int _cursorIndexOfEffectivePriceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePriceListId");
                    final int _cursorIndexOfParentMarketListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketListJson");
                    final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final List<FilterItem> _result = new ArrayList<FilterItem>(_cursor.getCount());
                    // Same row mapping as getAll, applied only to the rows at the highest rank.
                    while (_cursor.moveToNext()) {
                        final FilterItem _item;
                        _item = new FilterItem();
                        final Long _tmpRowId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setRowId(_tmpRowId);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Integer _tmpRank;
                        if (_cursor.isNull(_cursorIndexOfRank)) {
                            _tmpRank = null;
                        } else {
                            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                        }
                        _item.setRank(_tmpRank);
                        final Long _tmpSolnoToId;
                        if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
                            _tmpSolnoToId = null;
                        } else {
                            _tmpSolnoToId = _cursor.getLong(_cursorIndexOfSolnoToId);
                        }
                        _item.setSolnoToId(_tmpSolnoToId);
                        final String _tmpSolnoToName;
                        _tmpSolnoToName = _cursor.getString(_cursorIndexOfSolnoToName);
                        _item.setSolnoToName(_tmpSolnoToName);
                        final Long _tmpParentMarketId;
                        if (_cursor.isNull(_cursorIndexOfParentMarketId)) {
                            _tmpParentMarketId = null;
                        } else {
                            _tmpParentMarketId = _cursor.getLong(_cursorIndexOfParentMarketId);
                        }
                        _item.setParentMarketId(_tmpParentMarketId);
                        final Long _tmpEffectivePriceListId;
                        if (_cursor.isNull(_cursorIndexOfEffectivePriceListId)) {
                            _tmpEffectivePriceListId = null;
                        } else {
                            _tmpEffectivePriceListId = _cursor.getLong(_cursorIndexOfEffectivePriceListId);
                        }
                        _item.setEffectivePriceListId(_tmpEffectivePriceListId);
                        final String _tmpParentMarketListJson;
                        _tmpParentMarketListJson = _cursor.getString(_cursorIndexOfParentMarketListJson);
                        _item.setParentMarketListJson(_tmpParentMarketListJson);
                        final Long _tmpReferenceId;
                        if (_cursor.isNull(_cursorIndexOfReferenceId)) {
                            _tmpReferenceId = null;
                        } else {
                            _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
                        }
                        _item.setReferenceId(_tmpReferenceId);
                        final Boolean _tmpIsDeleted;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                        }
                        _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
                        _item.setDeleted(_tmpIsDeleted);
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
    public LiveData<String> getSolnoToName(final Long siteId) {
        // Joins on the market's `id`, not on `__id`. If a site is linked to several markets, LIMIT
        // 1 without ORDER BY picks whichever matching row SQLite yields first.
        final String _sql = "SELECT m.solnoToName FROM markets m INNER JOIN site_markets sm ON m.id = sm.marketId WHERE sm.siteId = ? LIMIT 1";
        // One slot for siteId. A null siteId binds NULL, `sm.siteId = NULL` matches nothing, and
        // the LiveData emits null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (siteId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, siteId);
        }
        // Watches both tables, because a change to a market's name or to a site link can each
        // change the answer.
        return db.getInvalidationTracker().createLiveData(new String[]{"markets", "site_markets"}, false, new Callable<String>() {
            @Override
            public String call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final String _result;
                    // No matching row gives null, and so does a matching row whose solnoToName
                    // is NULL. Callers cannot tell these two cases apart.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        // Only one column is selected, so index 0 is read directly, with no lookup
                        // by name.
                        _tmp = _cursor.getString(0);
                        _result = _tmp;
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
    public List<FilterItem> getByRank(final int rank) {
        // Blocking form: runs once on the calling thread and returns a plain list. Later changes
        // to the table do not update the list already returned.
        final String _sql = "SELECT `markets`.`__id` AS `__id`, `markets`.`id` AS `id`, `markets`.`name` AS `name`, `markets`.`code` AS `code`, `markets`.`rank` AS `rank`, `markets`.`solnoToId` AS `solnoToId`, `markets`.`solnoToName` AS `solnoToName`, `markets`.`parentMarketId` AS `parentMarketId`, `markets`.`effectivePriceListId` AS `effectivePriceListId`, `markets`.`parentMarketListJson` AS `parentMarketListJson`, `markets`.`referenceId` AS `referenceId`, `markets`.`isDeleted` AS `isDeleted` FROM markets WHERE rank = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // rank is a primitive int, so there is no null case, unlike observeByRankAndParent.
        _statement.bindLong(1, rank);
        // Same guard as the write methods: not allowed inside a transaction opened through Room's
        // suspending API.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
            final int _cursorIndexOfSolnoToName = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToName");
            final int _cursorIndexOfParentMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketId");
            final int _cursorIndexOfEffectivePriceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePriceListId");
            final int _cursorIndexOfParentMarketListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketListJson");
            final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final List<FilterItem> _result = new ArrayList<FilterItem>(_cursor.getCount());
            // Same row mapping as the observable queries, applied to this one-off cursor.
            while (_cursor.moveToNext()) {
                final FilterItem _item;
                _item = new FilterItem();
                final Long _tmpRowId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpRowId = null;
                } else {
                    _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setRowId(_tmpRowId);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId_1)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                final Integer _tmpRank;
                if (_cursor.isNull(_cursorIndexOfRank)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                }
                _item.setRank(_tmpRank);
                final Long _tmpSolnoToId;
                if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
                    _tmpSolnoToId = null;
                } else {
                    _tmpSolnoToId = _cursor.getLong(_cursorIndexOfSolnoToId);
                }
                _item.setSolnoToId(_tmpSolnoToId);
                final String _tmpSolnoToName;
                _tmpSolnoToName = _cursor.getString(_cursorIndexOfSolnoToName);
                _item.setSolnoToName(_tmpSolnoToName);
                final Long _tmpParentMarketId;
                if (_cursor.isNull(_cursorIndexOfParentMarketId)) {
                    _tmpParentMarketId = null;
                } else {
                    _tmpParentMarketId = _cursor.getLong(_cursorIndexOfParentMarketId);
                }
                _item.setParentMarketId(_tmpParentMarketId);
                final Long _tmpEffectivePriceListId;
                if (_cursor.isNull(_cursorIndexOfEffectivePriceListId)) {
                    _tmpEffectivePriceListId = null;
                } else {
                    _tmpEffectivePriceListId = _cursor.getLong(_cursorIndexOfEffectivePriceListId);
                }
                _item.setEffectivePriceListId(_tmpEffectivePriceListId);
                final String _tmpParentMarketListJson;
                _tmpParentMarketListJson = _cursor.getString(_cursorIndexOfParentMarketListJson);
                _item.setParentMarketListJson(_tmpParentMarketListJson);
                final Long _tmpReferenceId;
                if (_cursor.isNull(_cursorIndexOfReferenceId)) {
                    _tmpReferenceId = null;
                } else {
                    _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
                }
                _item.setReferenceId(_tmpReferenceId);
                final Boolean _tmpIsDeleted;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
                _item.setDeleted(_tmpIsDeleted);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The statement is used only once here, so it is released right after the cursor
            // closes. Doing this in finally returns it to Room even when a lookup or a row read
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FilterItem> getByRankAndParent(final int rank, final Long parentId) {
        // Plain equality with no IS NULL fallback. A null parentId binds NULL, `parentMarketId =
        // NULL` matches nothing, and rank 1 with parent null gives an empty list. Rows with a NULL
        // parent cannot be fetched through this method.
        final String _sql = "SELECT `markets`.`__id` AS `__id`, `markets`.`id` AS `id`, `markets`.`name` AS `name`, `markets`.`code` AS `code`, `markets`.`rank` AS `rank`, `markets`.`solnoToId` AS `solnoToId`, `markets`.`solnoToName` AS `solnoToName`, `markets`.`parentMarketId` AS `parentMarketId`, `markets`.`effectivePriceListId` AS `effectivePriceListId`, `markets`.`parentMarketListJson` AS `parentMarketListJson`, `markets`.`referenceId` AS `referenceId`, `markets`.`isDeleted` AS `isDeleted` FROM markets WHERE rank = ? AND parentMarketId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, rank);
        // Only the parent can be null here, because rank is a primitive and is bound
        // unconditionally above.
        if (parentId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, parentId);
        }
        // Checked after binding but before any database access, so a misuse throws before a cursor
        // is opened.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
            final int _cursorIndexOfSolnoToName = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToName");
            final int _cursorIndexOfParentMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketId");
            final int _cursorIndexOfEffectivePriceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePriceListId");
            final int _cursorIndexOfParentMarketListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketListJson");
            final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final List<FilterItem> _result = new ArrayList<FilterItem>(_cursor.getCount());
            // Same row mapping as getByRank. A row can match here only when its parentMarketId is
            // non-null.
            while (_cursor.moveToNext()) {
                final FilterItem _item;
                _item = new FilterItem();
                final Long _tmpRowId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpRowId = null;
                } else {
                    _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setRowId(_tmpRowId);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId_1)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                final Integer _tmpRank;
                if (_cursor.isNull(_cursorIndexOfRank)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                }
                _item.setRank(_tmpRank);
                final Long _tmpSolnoToId;
                if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
                    _tmpSolnoToId = null;
                } else {
                    _tmpSolnoToId = _cursor.getLong(_cursorIndexOfSolnoToId);
                }
                _item.setSolnoToId(_tmpSolnoToId);
                final String _tmpSolnoToName;
                _tmpSolnoToName = _cursor.getString(_cursorIndexOfSolnoToName);
                _item.setSolnoToName(_tmpSolnoToName);
                final Long _tmpParentMarketId;
                if (_cursor.isNull(_cursorIndexOfParentMarketId)) {
                    _tmpParentMarketId = null;
                } else {
                    _tmpParentMarketId = _cursor.getLong(_cursorIndexOfParentMarketId);
                }
                _item.setParentMarketId(_tmpParentMarketId);
                final Long _tmpEffectivePriceListId;
                if (_cursor.isNull(_cursorIndexOfEffectivePriceListId)) {
                    _tmpEffectivePriceListId = null;
                } else {
                    _tmpEffectivePriceListId = _cursor.getLong(_cursorIndexOfEffectivePriceListId);
                }
                _item.setEffectivePriceListId(_tmpEffectivePriceListId);
                final String _tmpParentMarketListJson;
                _tmpParentMarketListJson = _cursor.getString(_cursorIndexOfParentMarketListJson);
                _item.setParentMarketListJson(_tmpParentMarketListJson);
                final Long _tmpReferenceId;
                if (_cursor.isNull(_cursorIndexOfReferenceId)) {
                    _tmpReferenceId = null;
                } else {
                    _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
                }
                _item.setReferenceId(_tmpReferenceId);
                final Boolean _tmpIsDeleted;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
                _item.setDeleted(_tmpIsDeleted);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor closes, as in getByRank, so each call acquires and returns
            // exactly one statement.
            _statement.release();
        }
    }
}
