/*
 * Stores and reads users rows as OrderRecord objects. Writes go through upsertAll, which replaces
 * a row on a key conflict, through deleteAll, which empties the table, and through insertAll,
 * which wraps the superclass's logic. Each write runs in one transaction on the shared
 * RoomDatabase. Every read binds its parameters once, when the method is called. It returns
 * LiveData that re-runs that fixed query on a background executor whenever users is invalidated,
 * so writes made here reach open observers without further calls. The row copy is identical in
 * every list query and must change in step with the insert binding.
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

import app.model2.OrderRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the users table, whose rows are read into and written from OrderRecord. Columns pair
 * with properties in this order: __id-id, id-parentId, name-title, code-code, designation-address,
 * userRoleId-userId, userRoleName-status, solnoToId-orderId, rank-count, marketList-remark,
 * allMarketIdList-note, image-email, fieldOperationRole-phone. Every query below and the insert
 * rely on this pairing.
 */
public final class UserDaoImpl extends UserDao {
  /**
   * All statements share this database. Its invalidation tracker is what links writes on users to
   * the LiveData readers below.
   */
  private final RoomDatabase __db;

  /**
   * Owns the replace-on-conflict insert and the binding of all thirteen columns for each record.
   */
  private final EntityInsertionAdapter<OrderRecord> __insertionAdapterOfOrderRecord;

  /**
   * A single compiled delete that deleteAll acquires and releases on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter n binds the nth column named in the insert text. The getter order here must
    // therefore match that list and the pairing the reads use, or values land in the wrong
    // columns.
    this.__insertionAdapterOfOrderRecord = new EntityInsertionAdapter<OrderRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any stored row that clashes on a unique key before inserting, so
        // upserting a record that is already stored overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `users` (`__id`,`id`,`name`,`code`,`designation`,`userRoleId`,`userRoleName`,`solnoToId`,`rank`,`marketList`,`allMarketIdList`,`image`,`fieldOperationRole`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrderRecord entity) {
        // getId feeds __id, not id. A null boxed value binds SQL NULL instead of throwing on
        // unboxing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParentId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAddress());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getUserId());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus());
        }
        if (entity.getOrderId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getOrderId());
        }
        // getCount is an Integer widened to a long here, and the reads narrow rank back with
        // getInt.
        if (entity.getCount() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCount());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getRemark());
        }
        if (entity.getNote() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNote());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEmail());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPhone());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Refuses to run from inside a suspending transaction on this thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // If the delete throws, the transaction is never marked successful, so endTransaction rolls it
    // back. The release in the finally frees the statement for the next call either way.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<OrderRecord> items) {
    // Wraps the superclass's insertAll so every write it makes commits as one unit or, on an
    // exception, not at all.
    __db.beginTransaction();
    try {
      super.insertAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<OrderRecord>> getAll() {
    // Each column is aliased to its own name so that getColumnIndexOrThrow below finds it. A name
    // missing from the result throws instead of reading a wrong column.
    final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`solnoToId` AS `solnoToId`, `users`.`rank` AS `rank`, `users`.`marketList` AS `marketList`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image`, `users`.`fieldOperationRole` AS `fieldOperationRole` FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag keeps call() outside a transaction. The LiveData queries on a background
    // executor when observed and re-queries after every change to users.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<OrderRecord>>() {
      @Override
      public List<OrderRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query, not once per row.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfUserRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
          final int _cursorIndexOfUserRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
          final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfFieldOperationRole = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOperationRole");
          // The count only presizes the list, and a table with no rows yields an empty list, never
          // null.
          final List<OrderRecord> _result = new ArrayList<OrderRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderRecord _item;
            _item = new OrderRecord();
            final Long _tmpId;
            // NULL is tested first because getLong returns 0 for a NULL column, so a stored NULL
            // stays null rather than becoming 0.
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setId(_tmpId);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setParentId(_tmpParentId);
            final String _tmpTitle;
            // String columns need no test, since getString already yields null for NULL.
            _tmpTitle = _cursor.getString(_cursorIndexOfName);
            _item.setTitle(_tmpTitle);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfDesignation);
            _item.setAddress(_tmpAddress);
            final Long _tmpUserId;
            // userRoleId is a Long column that feeds setUserId, and it uses the same NULL test as
            // the id columns.
            if (_cursor.isNull(_cursorIndexOfUserRoleId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserRoleId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfUserRoleName);
            _item.setStatus(_tmpStatus);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfSolnoToId);
            }
            _item.setOrderId(_tmpOrderId);
            final Integer _tmpCount;
            // rank is read with getInt into the Integer count, which stays null when the column is
            // NULL.
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfRank);
            }
            _item.setCount(_tmpCount);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfMarketList);
            _item.setRemark(_tmpRemark);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfAllMarketIdList);
            _item.setNote(_tmpNote);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfImage);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfFieldOperationRole);
            _item.setPhone(_tmpPhone);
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
  public LiveData<List<OrderRecord>> getFilteredUsers(Integer minRank, Long userRoleId,
      String marketId) {
    // rank > ? keeps only rows strictly above minRank: with 2, rank 3 passes but rank 2 does not,
    // and a null minRank makes the comparison NULL so no row passes. The LIKE finds marketId
    // anywhere inside allMarketIdList, so 12 matches 3,12,40 and also 112. A null marketId or a
    // NULL allMarketIdList matches nothing, and % or _ inside marketId act as wildcards. Rows come
    // back sorted by name.
    final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`solnoToId` AS `solnoToId`, `users`.`rank` AS `rank`, `users`.`marketList` AS `marketList`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image`, `users`.`fieldOperationRole` AS `fieldOperationRole` FROM users WHERE rank > ? AND (? IS NULL OR userRoleId = ?) AND allMarketIdList LIKE ('%' || ? || '%') ORDER BY name ASC";
    // There are four placeholders because userRoleId appears twice in the text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (minRank == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, minRank);
    }
    // Parameters 2 and 3 both take userRoleId. A null makes ? IS NULL true and drops the role
    // filter, while 5 keeps only rows whose userRoleId is 5.
    if (userRoleId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, userRoleId);
    }
    if (userRoleId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, userRoleId);
    }
    // The arguments are fixed once bound here, so filtering by other values needs a new call and a
    // new LiveData.
    if (marketId == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, marketId);
    }
    // The LiveData re-runs this bound query after every change to users, so rows that start or
    // stop matching move in or out of the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<OrderRecord>>() {
      @Override
      public List<OrderRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // From here each row is copied exactly as in getAll, so any change to the pairing must
          // be made in every list query.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfUserRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
          final int _cursorIndexOfUserRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
          final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfFieldOperationRole = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOperationRole");
          final List<OrderRecord> _result = new ArrayList<OrderRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderRecord _item;
            _item = new OrderRecord();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setId(_tmpId);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setParentId(_tmpParentId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfName);
            _item.setTitle(_tmpTitle);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfDesignation);
            _item.setAddress(_tmpAddress);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserRoleId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserRoleId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfUserRoleName);
            _item.setStatus(_tmpStatus);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfSolnoToId);
            }
            _item.setOrderId(_tmpOrderId);
            final Integer _tmpCount;
            // The NULL test on rank matters here too, since the WHERE clause lets through only
            // rows whose rank passed rank > ?.
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfRank);
            }
            _item.setCount(_tmpCount);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfMarketList);
            _item.setRemark(_tmpRemark);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfAllMarketIdList);
            _item.setNote(_tmpNote);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfImage);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfFieldOperationRole);
            _item.setPhone(_tmpPhone);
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
  public LiveData<Integer> countExcluding(Long userId) {
    // COUNT(*) returns one row. id != ? leaves out the matching row and any row whose id is NULL,
    // because comparing with NULL yields NULL: with ids 1, 2, 3 and one NULL and a userId of 2,
    // the count is 2. A null userId makes every comparison NULL, giving 0.
    final String _sql = "SELECT COUNT (*) FROM users WHERE id!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    // This LiveData also refreshes on each change to users, so the count follows inserts and
    // deletes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branch runs only when the cursor has no row at all. A COUNT(*) value itself
          // is never NULL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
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
  public LiveData<List<OrderRecord>> getTopRanked() {
    // The subquery finds the highest rank, and every row tied at it is returned: ranks 3, 7 and 7
    // give both rows with 7. On an empty table, or when every rank is NULL, MAX is NULL and the
    // list comes back empty.
    final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`solnoToId` AS `solnoToId`, `users`.`rank` AS `rank`, `users`.`marketList` AS `marketList`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image`, `users`.`fieldOperationRole` AS `fieldOperationRole` FROM users WHERE rank = (SELECT MAX(rank) FROM users)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-evaluates the maximum after each change to users, so the returned rows
    // follow the current top rank.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<OrderRecord>>() {
      @Override
      public List<OrderRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row copy matches getAll, with fieldOperationRole feeding setPhone and image
          // feeding setEmail.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfUserRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
          final int _cursorIndexOfUserRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
          final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfFieldOperationRole = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOperationRole");
          final List<OrderRecord> _result = new ArrayList<OrderRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderRecord _item;
            _item = new OrderRecord();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setId(_tmpId);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setParentId(_tmpParentId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfName);
            _item.setTitle(_tmpTitle);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfDesignation);
            _item.setAddress(_tmpAddress);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserRoleId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserRoleId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfUserRoleName);
            _item.setStatus(_tmpStatus);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfSolnoToId);
            }
            _item.setOrderId(_tmpOrderId);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfRank);
            }
            _item.setCount(_tmpCount);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfMarketList);
            _item.setRemark(_tmpRemark);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfAllMarketIdList);
            _item.setNote(_tmpNote);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfImage);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfFieldOperationRole);
            _item.setPhone(_tmpPhone);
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
  public LiveData<List<OrderRecord>> getByFieldOperationRole(String role) {
    // Matches fieldOperationRole by =. A null role compares as NULL and returns no rows, and rows
    // whose column is NULL are never returned.
    final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`solnoToId` AS `solnoToId`, `users`.`rank` AS `rank`, `users`.`marketList` AS `marketList`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image`, `users`.`fieldOperationRole` AS `fieldOperationRole` FROM users WHERE fieldOperationRole = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (role == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, role);
    }
    // The role stays bound for the life of this LiveData, which re-queries on each change to
    // users.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<OrderRecord>>() {
      @Override
      public List<OrderRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same index lookup and row copy as the other list queries.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfUserRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
          final int _cursorIndexOfUserRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
          final int _cursorIndexOfSolnoToId = CursorUtil.getColumnIndexOrThrow(_cursor, "solnoToId");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfFieldOperationRole = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOperationRole");
          final List<OrderRecord> _result = new ArrayList<OrderRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderRecord _item;
            _item = new OrderRecord();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setId(_tmpId);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setParentId(_tmpParentId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfName);
            _item.setTitle(_tmpTitle);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfDesignation);
            _item.setAddress(_tmpAddress);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserRoleId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserRoleId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfUserRoleName);
            _item.setStatus(_tmpStatus);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfSolnoToId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfSolnoToId);
            }
            _item.setOrderId(_tmpOrderId);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpCount = null;
            } else {
              // rank narrows to int here just as in the other reads.
              _tmpCount = _cursor.getInt(_cursorIndexOfRank);
            }
            _item.setCount(_tmpCount);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfMarketList);
            _item.setRemark(_tmpRemark);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfAllMarketIdList);
            _item.setNote(_tmpNote);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfImage);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfFieldOperationRole);
            _item.setPhone(_tmpPhone);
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
  public void upsertAll(List<OrderRecord> items) {
    // Refuses to run from inside a suspending transaction on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is bound and run in turn inside this one transaction. If any insert throws,
      // endTransaction rolls back the items already written.
      __insertionAdapterOfOrderRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
