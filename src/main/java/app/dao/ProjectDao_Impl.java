package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.Project;

/** ProjectDao for the projects table, written in the form room-compiler generates. */
public final class ProjectDao_Impl extends ProjectDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

    public ProjectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `projects` (`id`,`name`,`code`,`divisionId`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Project value) {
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
                if (value.getDivisionId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getDivisionId());
                }
            }
        };
    }

    @Override
    public LiveData<List<Project>> getProjects(Long divisionId) {
        final String _sql = "SELECT * FROM projects WHERE (? IS NULL OR divisionId = ?) ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (divisionId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, divisionId);
        }
        if (divisionId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, divisionId);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"projects"}, false, new Callable<List<Project>>() {
            @Override
            public List<Project> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionId");
                    final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Project _item;
                        _item = new Project();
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
                        final Long _tmpDivisionId;
                        if (_cursor.isNull(_cursorIndexOfDivisionId)) {
                            _tmpDivisionId = null;
                        } else {
                            _tmpDivisionId = _cursor.getLong(_cursorIndexOfDivisionId);
                        }
                        _item.setDivisionId(_tmpDivisionId);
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
    public void insert(Project item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfProject.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
