/*
 * Stores project owner types in SQLite through Room. It offers a LiveData query that re-reads the
 * table in name order whenever the table changes, a full-table delete, and a batch insert that
 * overwrites rows on key conflict. insertAll wraps the inherited delete-then-insert in an outer
 * transaction, so both inner transactions join it and commit or roll back together.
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

import app.model2.ProjectOwnerType;

/**
 * ProjectOwnerTypeDao for the project_owner_types table, written in the form room-compiler
 * generates.
 */
public final class ProjectOwnerTypeDao_Impl extends ProjectOwnerTypeDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ProjectOwnerType> __insertionAdapterOfProjectOwnerType;
    /**
     * Shared so repeated deleteAll calls reuse one compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ProjectOwnerTypeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProjectOwnerType = new EntityInsertionAdapter<ProjectOwnerType>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a row that conflicts on a key overwrite the stored one instead
                // of failing the batch.
                return "INSERT OR REPLACE INTO `project_owner_types` (`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProjectOwnerType value) {
                // Null fields are bound as SQL NULL, since bindLong takes a primitive; indexes are
                // 1-based and follow the column list.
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
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM project_owner_types";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<ProjectOwnerType>> getAll() {
        final String _sql = "SELECT * FROM project_owner_types ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker re-runs the Callable off the main thread each time project_owner_types is
        // written while the LiveData is observed; false means the query runs without a wrapping
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"project_owner_types"}, false, new Callable<List<ProjectOwnerType>>() {
            @Override
            public List<ProjectOwnerType> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Pre-sized to the row count; an empty table yields an empty list, not null.
                    final List<ProjectOwnerType> _result = new ArrayList<ProjectOwnerType>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ProjectOwnerType _item;
                        _item = new ProjectOwnerType();
                        final Long _tmpId;
                        // Checked first so a NULL id stays null in the entity instead of becoming
                        // whatever getLong returns for NULL.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused on every re-run, so it goes back to Room's pool only when the
            // Callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Refuses this blocking call while a suspending transaction is in progress.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so the shared statement is freed even if the delete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(List<ProjectOwnerType> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfProjectOwnerType.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<ProjectOwnerType> items) {
        // deleteAll and insert begin their own transactions, which nest inside this one. If insert
        // throws, setTransactionSuccessful is skipped here and the delete rolls back too: with
        // three stored rows and a failing batch, the three rows remain. An empty list leaves the
        // table empty.
        __db.beginTransaction();
        try {
            super.insertAll(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
