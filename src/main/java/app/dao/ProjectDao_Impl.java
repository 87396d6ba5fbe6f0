/*
 * Maps two model types onto the single projects table with Room. Project rows carry only id, name,
 * code and divisionId, while Site rows fill forty columns, including that id, name and code. Each
 * type has its own INSERT OR REPLACE adapter, built in the constructor and reused by insert and
 * insertSites, each run in its own transaction. Reads are LiveData queries that re-run whenever
 * projects changes, plus the blocking findSite. Every site read goes through readSite, which turns
 * the stored 0/1 approved flag back into a Boolean and epoch milliseconds back into Calendars.
 * getSites and countWaitingSites treat a NULL approved as a site still waiting for a decision.
 */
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
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.Project;
import app.model2.Site;

/**
 * ProjectDao for the projects table, written in the form room-compiler generates. A site row holds
 * the whole site; calendars are stored as epoch milliseconds.
 */
public final class ProjectDao_Impl extends ProjectDao {
    private final RoomDatabase __db;

    /**
     * Writes the four Project columns in the order id, name, code, divisionId; a null value in any
     * of them is bound as NULL.
     */
    private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

    /**
     * Builds both insertion adapters once, so each DAO call acquires their compiled statements
     * instead of preparing the SQL anew.
     */
    public ProjectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
            @Override
            public String createQuery() {
                // Only these four columns are listed, so a new row written from a Project gets the
                // table defaults for every site column.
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
                // When the two-argument ProjectDao.insert is used, it sets divisionId just before
                // this bind, so that value, possibly null, lands in column 4.
                if (value.getDivisionId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getDivisionId());
                }
            }
        };
        // Assigned here although the field is declared further down; a final field may be set in
        // the constructor wherever it is declared.
        this.__insertionAdapterOfSite = new EntityInsertionAdapter<Site>(__db) {
            @Override
            public String createQuery() {
                // Forty columns and forty placeholders; bind below fills index n with the nth
                // column listed here, so a new column has to be added here, in bind and in
                // readSite.
                return "INSERT OR REPLACE INTO `projects` (`id`,`name`,`image`,`latitude`,`longitude`,`date`,`checkInTime`,`notes`,`projectId`,`projectName`,`projectCode`,`code`,`label`,`imageUrl`,`status`,`approved`,`contactNumber`,`phone`,`email`,`address`,`city`,`state`,`postalCode`,`region`,`branch`,`landmark`,`remarks`,`comments`,`description`,`reference`,`projectTypeId`,`projectTypeName`,`projectOwnerTypeId`,`projectOwnerTypeName`,`projectStatusId`,`projectStatusName`,`summaryId`,`startDate`,`endDate`,`projectValuesJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Site value) {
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
                if (value.getImage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage());
                }
                if (value.getLatitude() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindDouble(5, value.getLongitude());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDate());
                }
                if (value.getCheckInTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCheckInTime());
                }
                if (value.getNotes() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getNotes());
                }
                if (value.getProjectId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getProjectId());
                }
                if (value.getProjectName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProjectName());
                }
                if (value.getProjectCode() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getProjectCode());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCode());
                }
                if (value.getLabel() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLabel());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getImageUrl());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStatus());
                }
                if (value.getApproved() == null) {
                    stmt.bindNull(16);
                } else {
                    // Three states survive the round trip: true binds 1, false binds 0 and null
                    // binds NULL, which the queries below read as not decided yet.
                    stmt.bindLong(16, value.getApproved() ? 1 : 0);
                }
                if (value.getContactNumber() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getContactNumber());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPhone());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getEmail());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAddress());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getCity());
                }
                if (value.getState() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getState());
                }
                if (value.getPostalCode() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getPostalCode());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getRegion());
                }
                if (value.getBranch() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getBranch());
                }
                if (value.getLandmark() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getLandmark());
                }
                if (value.getRemarks() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getRemarks());
                }
                if (value.getComments() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getComments());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getDescription());
                }
                if (value.getReference() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getReference());
                }
                if (value.getProjectTypeId() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindLong(31, value.getProjectTypeId());
                }
                if (value.getProjectTypeName() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getProjectTypeName());
                }
                if (value.getProjectOwnerTypeId() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindLong(33, value.getProjectOwnerTypeId());
                }
                if (value.getProjectOwnerTypeName() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getProjectOwnerTypeName());
                }
                if (value.getProjectStatusId() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, value.getProjectStatusId());
                }
                if (value.getProjectStatusName() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getProjectStatusName());
                }
                if (value.getSummaryId() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindLong(37, value.getSummaryId());
                }
                // A null start or end date is stored as NULL, which readSite maps back to null
                // rather than to a Calendar at time 0.
                if (value.getStartDate() == null) {
                    stmt.bindNull(38);
                } else {
                    // The Calendar is reduced to its instant in epoch milliseconds; its time zone
                    // is not stored, and readSite rebuilds the value through calendarOf.
                    stmt.bindLong(38, value.getStartDate().getTimeInMillis());
                }
                if (value.getEndDate() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, value.getEndDate().getTimeInMillis());
                }
                if (value.getProjectValuesJson() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.getProjectValuesJson());
                }
            }
        };
    }

    @Override
    public LiveData<List<Project>> getProjects(Long divisionId) {
        // divisionId fills both placeholders: with null the first test is true and every project
        // is returned; with 7 only rows whose divisionId is 7 match.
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
        // The statement stays bound while the LiveData lives, because the tracker runs the
        // Callable again after each change to projects; finalize releases it.
        return __db.getInvalidationTracker().createLiveData(new String[]{"projects"}, false, new Callable<List<Project>>() {
            @Override
            public List<Project> call() {
                // Opened fresh on each run and closed in finally; the statement's bindings are
                // reused unchanged across runs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Looked up by name, so the extra site columns that SELECT * also returns are
                    // ignored here.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfDivisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionId");
                    final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Project _item;
                        _item = new Project();
                        final Long _tmpId;
                        // A NULL id gives a null Long rather than 0.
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
                        // code and name are read without an isNull check, so for a NULL column
                        // they take whatever Cursor.getString gives.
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
                    // Closing per run keeps no cursor open between refreshes.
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
        // Room's guard against calling this blocking write from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Replaces any conflicting stored row; a failure rolls back because
            // setTransactionSuccessful is not reached.
            __insertionAdapterOfProject.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Declared after the methods that use it but still set exactly once, in the constructor.
     */
    private final EntityInsertionAdapter<Site> __insertionAdapterOfSite;

    @Override
    public void insertSites(List<Site> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is one transaction: either every site is stored or, if one bind or
            // insert throws, none is.
            __insertionAdapterOfSite.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Site findSite(Long id) {
        // Runs on the calling thread and returns at once, unlike the LiveData reads, so the
        // statement is released in finally as soon as the single read ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM projects WHERE id = ?", 1);
        // A null id binds NULL, and id = NULL is never true in SQL, so the lookup then finds no
        // row and returns null.
        bindId(_statement, id);
        // The cursor is closed and the statement released in the finally below, whatever readSite
        // does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first row is read; with no matching row the result is null.
            return _cursor.moveToFirst() ? readSite(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Site> getSiteById(Long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM projects WHERE id = ?", 1);
        bindId(_statement, id);
        // Emits null while no site has this id, and emits again after each write to projects.
        return __db.getInvalidationTracker().createLiveData(new String[]{"projects"}, false, new Callable<Site>() {
            @Override
            public Site call() {
                // Each refresh runs the id query again and reads at most the first row.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() ? readSite(_cursor) : null;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the bound query once the LiveData's Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Site>> getSites(Boolean approved, Long projectTypeId, Long projectOwnerTypeId) {
        // With a null flag the CASE keeps rows whose approved IS NULL; otherwise it compares
        // approved to the bound 0 or 1. A null type id makes its test true, so that filter drops
        // out.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM projects WHERE"
                + " (CASE WHEN ? IS NULL THEN approved IS NULL ELSE approved = ? END)"
                + " AND (? IS NULL OR projectTypeId = ?) AND (? IS NULL OR projectOwnerTypeId = ?) ORDER BY name", 6);
        // Three values feed six placeholders: approved maps true to 1, false to 0 and null to
        // null, followed by the two type ids.
        Long[] args = {approved == null ? null : approved ? 1L : 0L, projectTypeId, projectOwnerTypeId};
        // Placeholder i+1 takes args[i/2], so each value is bound twice: indexes 1 and 2 take
        // approved, 3 and 4 projectTypeId, and 5 and 6 projectOwnerTypeId. For getSites(false, 3L,
        // null) the bindings are 0, 0, 3, 3, NULL, NULL, which keeps rejected sites of type 3 with
        // any owner type.
        for (int i = 0; i < 6; i++) {
            if (args[i / 2] == null) _statement.bindNull(i + 1); else _statement.bindLong(i + 1, args[i / 2]);
        }
        // Observes only projects, the one table this query reads.
        return __db.getInvalidationTracker().createLiveData(new String[]{"projects"}, false, new Callable<List<Site>>() {
            @Override
            public List<Site> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Site> _result = new ArrayList<Site>(_cursor.getCount());
                    while (_cursor.moveToNext()) _result.add(readSite(_cursor));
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
    public LiveData<Integer> countWaitingSites() {
        // COUNT(*) without grouping yields one row, so moveToFirst succeeds and the fallback 0
        // below is not reached. The filter matches getSites with a null flag and no type filters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM projects WHERE approved IS NULL", 0);
        // Re-counts after every write to projects, such as insertSites, since a write may change
        // how many rows have approved NULL.
        return __db.getInvalidationTracker().createLiveData(new String[]{"projects"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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

    /**
     * Binds the single placeholder of the id lookups, using NULL for a null id.
     */
    private static void bindId(RoomSQLiteQuery statement, Long id) {
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
    }

    /**
     * Rebuilds a Calendar in the default time zone and locale at the stored instant; for example,
     * 0 gives the epoch start shown in local time.
     */
    private static Calendar calendarOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        // setTimeInMillis keeps the instant exact to the millisecond; for example, 1000 becomes
        // one second after the epoch.
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** One site from the cursor's current row, read by column name. */
    static Site readSite(Cursor _cursor) {
        // Creates the site and fills it column by column; shared by findSite, getSiteById and
        // getSites.
        final Site _item = new Site();
        int _i;
        // Each index is looked up by name for every row, and getColumnIndexOrThrow throws if the
        // cursor lacks the column, so a query that selects only some columns cannot use this
        // method.
        _i = _cursor.getColumnIndexOrThrow("id");
        // Every field checks isNull first, so NULL columns give null fields rather than whatever
        // the typed getter would return.
        _item.setId(_cursor.isNull(_i) ? null : _cursor.getLong(_i));
        _i = _cursor.getColumnIndexOrThrow("name");
        _item.setName(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("image");
        _item.setImage(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("latitude");
        // Latitude and longitude come back as Double via getDouble, matching the bindDouble
        // writes.
        _item.setLatitude(_cursor.isNull(_i) ? null : _cursor.getDouble(_i));
        _i = _cursor.getColumnIndexOrThrow("longitude");
        _item.setLongitude(_cursor.isNull(_i) ? null : _cursor.getDouble(_i));
        _i = _cursor.getColumnIndexOrThrow("date");
        _item.setDate(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("checkInTime");
        _item.setCheckInTime(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("notes");
        _item.setNotes(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("projectId");
        _item.setProjectId(_cursor.isNull(_i) ? null : _cursor.getLong(_i));
        _i = _cursor.getColumnIndexOrThrow("projectName");
        _item.setProjectName(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("projectCode");
        _item.setProjectCode(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("code");
        _item.setCode(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("label");
        _item.setLabel(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("imageUrl");
        _item.setImageUrl(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("status");
        _item.setStatus(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("approved");
        // Any non-zero integer reads as true and 0 as false; NULL stays null, keeping the waiting
        // state.
        _item.setApproved(_cursor.isNull(_i) ? null : _cursor.getInt(_i) != 0);
        _i = _cursor.getColumnIndexOrThrow("contactNumber");
        _item.setContactNumber(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("phone");
        _item.setPhone(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("email");
        _item.setEmail(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("address");
        _item.setAddress(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("city");
        _item.setCity(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("state");
        _item.setState(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("postalCode");
        _item.setPostalCode(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("region");
        _item.setRegion(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("branch");
        _item.setBranch(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("landmark");
        _item.setLandmark(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("remarks");
        _item.setRemarks(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("comments");
        _item.setComments(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("description");
        _item.setDescription(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("reference");
        _item.setReference(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("projectTypeId");
        _item.setProjectTypeId(_cursor.isNull(_i) ? null : _cursor.getLong(_i));
        _i = _cursor.getColumnIndexOrThrow("projectTypeName");
        _item.setProjectTypeName(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("projectOwnerTypeId");
        _item.setProjectOwnerTypeId(_cursor.isNull(_i) ? null : _cursor.getLong(_i));
        _i = _cursor.getColumnIndexOrThrow("projectOwnerTypeName");
        _item.setProjectOwnerTypeName(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("projectStatusId");
        _item.setProjectStatusId(_cursor.isNull(_i) ? null : _cursor.getLong(_i));
        _i = _cursor.getColumnIndexOrThrow("projectStatusName");
        _item.setProjectStatusName(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        _i = _cursor.getColumnIndexOrThrow("summaryId");
        _item.setSummaryId(_cursor.isNull(_i) ? null : _cursor.getLong(_i));
        _i = _cursor.getColumnIndexOrThrow("startDate");
        // Epoch milliseconds turn back into a Calendar through calendarOf; NULL stays null.
        _item.setStartDate(_cursor.isNull(_i) ? null : calendarOf(_cursor.getLong(_i)));
        _i = _cursor.getColumnIndexOrThrow("endDate");
        _item.setEndDate(_cursor.isNull(_i) ? null : calendarOf(_cursor.getLong(_i)));
        _i = _cursor.getColumnIndexOrThrow("projectValuesJson");
        // The JSON text is stored and returned as is; nothing here parses it.
        _item.setProjectValuesJson(_cursor.isNull(_i) ? null : _cursor.getString(_i));
        return _item;
    }
}
