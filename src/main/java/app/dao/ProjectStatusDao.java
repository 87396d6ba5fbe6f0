/*
 * Keeps the project_status table in Room in step with ProjectStatus objects and exposes it as
 * LiveData. Writes go through one insert-or-replace adapter that binds four columns, a reusable
 * DELETE statement for clear, and replaceAll, which runs the superclass's version inside a
 * transaction. getAll builds its query once. Room reruns it whenever project_status changes,
 * turning each row into a new ProjectStatus with the 0/1 initialState column decoded back to a
 * Boolean.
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

import app.model2.ProjectStatus;

public final class ProjectStatusDao extends ProjectStatusBaseDao {

    private final RoomDatabase db;
    /**
     * Binds positions 1 to 4 in the column order of the INSERT text. A row that conflicts with an
     * existing unique key replaces it instead of failing.
     */
    private final EntityInsertionAdapter<ProjectStatus> __insertionAdapterOfProjectStatus;
    /**
     * Compiled once and handed out by acquire, then returned by release so that clear can reuse
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public ProjectStatusDao(RoomDatabase __db) {
        super();
        this.db = __db;
        this.__insertionAdapterOfProjectStatus = new EntityInsertionAdapter<ProjectStatus>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `project_status` (`__id`,`id`,`name`,`initialState`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProjectStatus value) {
                // Each nullable field binds SQL NULL instead of a value when it is absent.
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
                // For example, true binds 1, false binds 0 and null binds NULL.
                _tmp = value.getInitialState() == null ? null : (value.getInitialState() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM project_status";
                return _query;
            }
        };
    }

    @Override
    public void clear() {
        db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the statement goes back to
        // its pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void replaceAll(List<ProjectStatus> projectStatuses) {
        // The superclass's writes commit together only if it returns normally. If it throws,
        // endTransaction rolls all of them back and the old rows stay.
        db.beginTransaction();
        try {
            super.replaceAll(projectStatuses);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ProjectStatus>> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `project_status`.`__id` AS `__id`, `project_status`.`id` AS `id`, `project_status`.`name` AS `name`, `project_status`.`initialState` AS `initialState` FROM project_status", 0);
        // Room runs the callable when the LiveData is observed and again after each change to
        // project_status; false means the callable is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"project_status"}, false, new Callable<List<ProjectStatus>>() {
            @Override
            public List<ProjectStatus> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfInitialState = CursorUtil.getColumnIndexOrThrow(_cursor, "initialState");
                    // Sized to the row count; a table with no rows gives an empty list, never
                    // null.
                    final List<ProjectStatus> _result = new ArrayList<ProjectStatus>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ProjectStatus _item;
                        _item = new ProjectStatus();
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
                        // name is passed on without an isNull check, unlike the other columns.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Boolean _tmpInitialState;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfInitialState)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfInitialState);
                        }
                        // NULL gives null, 0 gives false, and any other value, such as 1 or 2,
                        // gives true.
                        _tmpInitialState = _tmp == null ? null : _tmp != 0;
                        _item.setInitialState(_tmpInitialState);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every rerun shares this statement, so it goes back to Room's pool only when the
                // callable is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public void insertOrReplace(List<ProjectStatus> objects) {
        // All objects are written in one transaction, so a failure part-way through stores none of
        // them.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            __insertionAdapterOfProjectStatus.insert(objects);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
