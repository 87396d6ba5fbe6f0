/*
 * Keeps the product_types table in step with ProductType objects. Writes go through a
 * replace-on-conflict insert or a shared delete, and each runs inside a transaction on the one
 * RoomDatabase given to the constructor. Reads return LiveData lists that re-run their query
 * whenever product_types changes. Both the insert and the reads pair the columns __id, id and name
 * with localId, id and name.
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

import app.model2.ProductType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProductTypeDaoImpl extends ProductTypeDao {
  /**
   * Every statement here runs on this database. Its transactions group the writes, and its
   * invalidation tracker wakes the LiveData readers after a write commits.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert that upsertAll runs once per item.
   */
  private final EntityInsertionAdapter<ProductType> __insertionAdapterOfProductType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters 1 to 3 are bound in the column order of the insert text, so reordering either
    // side alone would write values into the wrong columns.
    this.__insertionAdapterOfProductType = new EntityInsertionAdapter<ProductType>(__db) {
      @Override
      public String createQuery() {
        // If a new row clashes with an existing row on a unique key, OR REPLACE deletes the old
        // row and inserts the new one, so a repeated key overwrites rather than fails.
        return "INSERT OR REPLACE INTO `product_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProductType entity) {
        // A null boxed value binds SQL NULL, while calling bindLong on it directly would throw on
        // unboxing.
        if (entity.getLocalId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getLocalId());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
      }
    };
    // Compiled once and handed out by acquire, so deleteAll does not recompile the statement on
    // each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_types";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back. Either way, the finally returns the statement so the next acquire can reuse
    // it.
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
  public void insertAll(List<ProductType> items) {
    // Runs the superclass's insertAll inside one transaction, so its writes either all commit or,
    // if any throws, none are kept.
    __db.beginTransaction();
    try {
      super.insertAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ProductType>> getAll() {
    final String _sql = "SELECT `product_types`.`__id` AS `__id`, `product_types`.`id` AS `id`, `product_types`.`name` AS `name` FROM product_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs call() outside a transaction. The LiveData runs the query on a
    // background executor when it is observed and again each time product_types is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product_types"}, false, new Callable<List<ProductType>>() {
      @Override
      public List<ProductType> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The row count only presizes the list, and an empty table yields an empty list rather
          // than null.
          final List<ProductType> _result = new ArrayList<ProductType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductType _item;
            _item = new ProductType();
            final Long _tmpLocalId;
            // NULL is tested first because Cursor.getLong returns 0 for a NULL column, which would
            // turn a missing localId into 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            // No test is needed here, since getString already returns null for a NULL column.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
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
  public LiveData<List<ProductType>> observeAll() {
    // Uses the same SQL and row mapping as getAll. Each call builds its own statement and
    // LiveData, so observers of one returned LiveData share results while separate calls query
    // separately.
    final String _sql = "SELECT `product_types`.`__id` AS `__id`, `product_types`.`id` AS `id`, `product_types`.`name` AS `name` FROM product_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"product_types"}, false, new Callable<List<ProductType>>() {
      @Override
      public List<ProductType> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<ProductType> _result = new ArrayList<ProductType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductType _item;
            _item = new ProductType();
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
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
  public void upsertAll(List<ProductType> items) {
    // The adapter binds and runs the insert for each item in turn inside this transaction. An
    // empty list commits with no rows changed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductType.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
