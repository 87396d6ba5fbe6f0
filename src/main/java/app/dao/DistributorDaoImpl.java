/*
 * Stores and reads distributor rows in a Room-managed SQLite table on behalf of the abstract
 * DistributorDao. Writes go through one insertion adapter or one of four reusable compiled
 * statements, and every write method here wraps its work in a database transaction that commits or
 * rolls back as a whole. Reads bind their arguments to a pooled query and hand a Callable to the
 * invalidation tracker, which returns LiveData that reruns the query whenever the distributor
 * table changes. The row-returning reads map all 32 columns back onto a Distributor, turning
 * stored 1/0 into Booleans and keeping SQL NULL as Java null.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.Distributor;

/**
 * Final subclass of DistributorDao that supplies its database-bound methods; upsert and upsertAll
 * are the only overrides here that defer to the base class, and they add a transaction around
 * those calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DistributorDaoImpl extends DistributorDao {
  // Database that every statement, adapter and LiveData query in this class runs on; a transaction
  // begun on it spans all statements issued on it until endTransaction.
  private final androidx.room.RoomDatabase __db;

  // Adapter that binds a Distributor to the 32-placeholder INSERT OR REPLACE statement; insert and
  // insertAll both go through it.
  private final androidx.room.EntityInsertionAdapter<Distributor> __insertionAdapterOfDistributor;

  // Adapter for the UPDATE OR ABORT statement that rewrites every column of the row whose __id
  // equals the entity's database id.
  private final androidx.room.EntityDeletionOrUpdateAdapter<Distributor> __updateAdapterOfDistributor;

  // Reusable compiled DELETE of all rows, borrowed with acquire and handed back with release in
  // deleteAll.
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable DELETE filtered on the id column rather than __id, shared by all calls to deleteById.
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable UPDATE of the four visit and order columns, keyed on id; updateVisit borrows it.
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateVisit;

  // Reusable UPDATE of the three order columns, keyed on id, which leaves lastVisitDate as it is;
  // updateOrder borrows it.
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateOrder;

  // Builds the adapters and shared statements over the given database; no SQL runs here, since
  // each shared statement is compiled from its createQuery text only when it is first acquired.
  public DistributorDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // The createQuery text and the bind method must stay in step: the column named nth in the
    // INSERT list receives the value bound at position n.
    this.__insertionAdapterOfDistributor = new androidx.room.EntityInsertionAdapter<Distributor>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new row conflicts with a uniqueness constraint on the
        // table, the old row is removed and the new one written, so the insert does not fail on a
        // duplicate key.
        return "INSERT OR REPLACE INTO `distributor` (`__id`,`id`,`name`,`code`,`image`,`ownerName`,`address`,`phone`,`mobile`,`email`,`active`,`deleted`,`latitude`,`longitude`,`organizationId`,`distributorTypeId`,`distributorTypeName`,`checkCredit`,`balance`,`creditLimit`,`due`,`currentMonthInvoicedAmount`,`currentMonthPaymentAmount`,`previousMonthInvoicedAmount`,`previousMonthPaymentAmount`,`allMarketIdList`,`marketJson`,`allProductLineIdList`,`lastVisitDate`,`lastOrderDate`,`lastOrderAmount`,`lastVisitOrderUpdatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 32 placeholders in column order; each nullable getter is tested first so that a
      // Java null becomes SQL NULL instead of being unboxed for bindLong or bindDouble, which
      // would throw a NullPointerException.
      @Override
      public void bind(SupportSQLiteStatement stmt, Distributor value) {
        // Position 1 is __id, the same key the update adapter matches in its WHERE clause.
        if (value.getDatabaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDatabaseId());
        }
        // Position 2 is the id column, the one the delete, partial update and read methods of this
        // class filter on.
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
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOwnerName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        // Booleans are stored as integers: true becomes 1, false 0 and null stays NULL, so all
        // three states survive the round trip; the readers map any nonzero value back to true.
        final Integer _tmp;
        if (value.getActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActive() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        // Latitude, longitude and the money columns further down go in through bindDouble, so they
        // carry double precision and its rounding.
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getLongitude());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getOrganizationId());
        }
        if (value.getDistributorTypeId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDistributorTypeId());
        }
        if (value.getDistributorTypeName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDistributorTypeName());
        }
        // checkCredit uses the same three-state 1, 0 or NULL conversion as active and deleted.
        final Integer _tmp_2;
        if (value.getCheckCredit() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCheckCredit() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.getBalance() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getBalance());
        }
        if (value.getCreditLimit() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getCreditLimit());
        }
        if (value.getDue() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getDue());
        }
        if (value.getCurrentMonthInvoicedAmount() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getCurrentMonthInvoicedAmount());
        }
        if (value.getCurrentMonthPaymentAmount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getCurrentMonthPaymentAmount());
        }
        if (value.getPreviousMonthInvoicedAmount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getPreviousMonthInvoicedAmount());
        }
        if (value.getPreviousMonthPaymentAmount() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getPreviousMonthPaymentAmount());
        }
        // The id lists and the market JSON are stored as plain text; getByTypeAndMarket searches
        // inside allMarketIdList with LIKE, so filtering depends on the exact text format written
        // here.
        if (value.getAllMarketIdList() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAllMarketIdList());
        }
        if (value.getMarketJson() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMarketJson());
        }
        if (value.getAllProductLineIdList() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAllProductLineIdList());
        }
        // Visit and order dates are bound as strings, so any SQL comparison or MAX over them works
        // on text, not on dates.
        if (value.getLastVisitDate() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLastVisitDate());
        }
        if (value.getLastOrderDate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLastOrderDate());
        }
        if (value.getLastOrderAmount() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getLastOrderAmount());
        }
        // Position 32 is the last column; adding a column means extending the INSERT list, the
        // update's SET list and its WHERE position, every bind block and every reader together.
        if (value.getLastVisitOrderUpdatedAt() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLastVisitOrderUpdatedAt());
        }
      }
    };
    // Carries the same field-to-position mapping as the insertion adapter, in its own copy of the
    // binding code.
    this.__updateAdapterOfDistributor = new androidx.room.EntityDeletionOrUpdateAdapter<Distributor>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes just this statement on a constraint failure and raises an error; __id
        // appears both in the SET list and in the WHERE, so it is rewritten with the value it
        // already has.
        return "UPDATE OR ABORT `distributor` SET `__id` = ?,`id` = ?,`name` = ?,`code` = ?,`image` = ?,`ownerName` = ?,`address` = ?,`phone` = ?,`mobile` = ?,`email` = ?,`active` = ?,`deleted` = ?,`latitude` = ?,`longitude` = ?,`organizationId` = ?,`distributorTypeId` = ?,`distributorTypeName` = ?,`checkCredit` = ?,`balance` = ?,`creditLimit` = ?,`due` = ?,`currentMonthInvoicedAmount` = ?,`currentMonthPaymentAmount` = ?,`previousMonthInvoicedAmount` = ?,`previousMonthPaymentAmount` = ?,`allMarketIdList` = ?,`marketJson` = ?,`allProductLineIdList` = ?,`lastVisitDate` = ?,`lastOrderDate` = ?,`lastOrderAmount` = ?,`lastVisitOrderUpdatedAt` = ? WHERE `__id` = ?";
      }

      // Same binding as the insert for positions 1 to 32; position 33 is the __id of the WHERE.
      @Override
      public void bind(SupportSQLiteStatement stmt, Distributor value) {
        if (value.getDatabaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDatabaseId());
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
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOwnerName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        final Integer _tmp;
        if (value.getActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActive() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getLongitude());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getOrganizationId());
        }
        if (value.getDistributorTypeId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDistributorTypeId());
        }
        if (value.getDistributorTypeName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDistributorTypeName());
        }
        final Integer _tmp_2;
        if (value.getCheckCredit() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCheckCredit() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        if (value.getBalance() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getBalance());
        }
        if (value.getCreditLimit() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getCreditLimit());
        }
        if (value.getDue() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getDue());
        }
        if (value.getCurrentMonthInvoicedAmount() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getCurrentMonthInvoicedAmount());
        }
        if (value.getCurrentMonthPaymentAmount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getCurrentMonthPaymentAmount());
        }
        if (value.getPreviousMonthInvoicedAmount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getPreviousMonthInvoicedAmount());
        }
        if (value.getPreviousMonthPaymentAmount() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getPreviousMonthPaymentAmount());
        }
        if (value.getAllMarketIdList() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAllMarketIdList());
        }
        if (value.getMarketJson() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMarketJson());
        }
        if (value.getAllProductLineIdList() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAllProductLineIdList());
        }
        if (value.getLastVisitDate() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLastVisitDate());
        }
        if (value.getLastOrderDate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLastOrderDate());
        }
        if (value.getLastOrderAmount() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindDouble(31, value.getLastOrderAmount());
        }
        if (value.getLastVisitOrderUpdatedAt() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLastVisitOrderUpdatedAt());
        }
        if (value.getDatabaseId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getDatabaseId());
        }
      }
    };
    // Empties the whole table; the text is fixed, so nothing needs binding.
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM distributor";
        return _query;
      }
    };
    // Matches on id, the column read back into setId, so every row sharing that id is removed.
    this.__preparedStmtOfDeleteById = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM distributor WHERE id = ?";
        return _query;
      }
    };
    // Placeholder order is lastVisitDate, lastOrderDate, lastOrderAmount, lastVisitOrderUpdatedAt,
    // then the id in the WHERE.
    this.__preparedStmtOfUpdateVisit = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE distributor SET lastVisitDate = ?, lastOrderDate = ?, lastOrderAmount = ?, lastVisitOrderUpdatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    // Four placeholders: lastOrderDate, lastOrderAmount, lastVisitOrderUpdatedAt, then id;
    // lastVisitDate is not in the SET list.
    this.__preparedStmtOfUpdateOrder = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE distributor SET lastOrderDate = ?, lastOrderAmount = ?, lastVisitOrderUpdatedAt = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Deletes rows whose id column equals distributorId by borrowing the shared statement, binding
  // its one argument and running it inside a transaction.
  @Override
  public void deleteById(Long distributorId) {
      final androidx.room.RoomDatabase __db = this.__db;
      // Fails fast when called from within a suspending transaction, where this blocking DAO call
      // is not allowed.
      __db.assertNotSuspendingTransaction();
      // acquire hands out the cached compiled statement when it is free, or a new one otherwise,
      // so the release in the finally block must always follow.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
      // A null id binds NULL, and id = NULL is never true in SQL, so the delete then removes
      // nothing.
      if (distributorId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, distributorId);
      }
      // Without setTransactionSuccessful being reached, endTransaction rolls the delete back; once
      // it commits, LiveData readers of the table are refreshed.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
          // endTransaction runs even when the delete throws, and the statement is released after
          // it so the next call can reuse the compiled statement.
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
      }
  }

  // Removes every distributor row in one statement and one transaction; the LiveData readers then
  // rerun and see null from getById, empty lists and a null maximum timestamp.
  @Override
  public void deleteAll() {
      final androidx.room.RoomDatabase __db = this.__db;
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, which this method does not use.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
      }
  }

  // Runs the inherited upsert inside a transaction, so any statements it issues on this database
  // for id and distributor commit together, or roll back if it throws before
  // setTransactionSuccessful.
  @Override
  public void upsert(Long id, Distributor distributor) {
    this.__db.beginTransaction();
    try {
      super.upsert(id, distributor);
      this.__db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction; it commits only when the try block finished.
      this.__db.endTransaction();
    }
  }

  // Same wrapping for a whole list: the rows the inherited upsertAll writes become visible
  // together, and an exception that propagates out of it leaves none of them stored.
  @Override
  public void upsertAll(List<Distributor> distributors) {
    this.__db.beginTransaction();
    try {
      super.upsertAll(distributors);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns LiveData holding the first row whose id column equals distributorId, or null when none
  // matches; the query reruns after each change to the distributor table.
  @Override
  public LiveData<Distributor> getById(Long distributorId) {
        // Every column is listed with an alias equal to its own name, so the reader below can find
        // each one by name.
        final String _sql = "SELECT `distributor`.`__id` AS `__id`, `distributor`.`id` AS `id`, `distributor`.`name` AS `name`, `distributor`.`code` AS `code`, `distributor`.`image` AS `image`, `distributor`.`ownerName` AS `ownerName`, `distributor`.`address` AS `address`, `distributor`.`phone` AS `phone`, `distributor`.`mobile` AS `mobile`, `distributor`.`email` AS `email`, `distributor`.`active` AS `active`, `distributor`.`deleted` AS `deleted`, `distributor`.`latitude` AS `latitude`, `distributor`.`longitude` AS `longitude`, `distributor`.`organizationId` AS `organizationId`, `distributor`.`distributorTypeId` AS `distributorTypeId`, `distributor`.`distributorTypeName` AS `distributorTypeName`, `distributor`.`checkCredit` AS `checkCredit`, `distributor`.`balance` AS `balance`, `distributor`.`creditLimit` AS `creditLimit`, `distributor`.`due` AS `due`, `distributor`.`currentMonthInvoicedAmount` AS `currentMonthInvoicedAmount`, `distributor`.`currentMonthPaymentAmount` AS `currentMonthPaymentAmount`, `distributor`.`previousMonthInvoicedAmount` AS `previousMonthInvoicedAmount`, `distributor`.`previousMonthPaymentAmount` AS `previousMonthPaymentAmount`, `distributor`.`allMarketIdList` AS `allMarketIdList`, `distributor`.`marketJson` AS `marketJson`, `distributor`.`allProductLineIdList` AS `allProductLineIdList`, `distributor`.`lastVisitDate` AS `lastVisitDate`, `distributor`.`lastOrderDate` AS `lastOrderDate`, `distributor`.`lastOrderAmount` AS `lastOrderAmount`, `distributor`.`lastVisitOrderUpdatedAt` AS `lastVisitOrderUpdatedAt` FROM distributor WHERE id = ?";
        // Takes a pooled query object sized for one argument; the binding made here is kept and
        // reused on every rerun of the LiveData.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which matches no row, so the LiveData then holds null.
        if (distributorId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, distributorId);
        }
        // createLiveData watches the distributor table; the false flag runs the Callable outside a
        // transaction, and the Callable is evaluated again each time the table is invalidated
        // while the LiveData has active observers.
        return __db.getInvalidationTracker().createLiveData(new String[]{"distributor"}, false, new Callable<Distributor>() {
          @Override
          public Distributor call() throws Exception {
            // Runs the bound query without copying the cursor and without a cancellation signal;
            // the cursor it returns is closed in the finally block.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              // Column positions are resolved by name on each run; getColumnIndexOrThrow throws
              // IllegalArgumentException when a column is missing from the result.
              final int _cursorIndexOfFDataBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
              final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
              final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
              final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
              final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
              final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
              final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
              final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
              final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
              final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
              final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
              final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
              final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
              final int _cursorIndexOfDistributorTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorTypeId");
              final int _cursorIndexOfDistributorTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorTypeName");
              final int _cursorIndexOfCheckCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCredit");
              final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
              final int _cursorIndexOfCreditLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "creditLimit");
              final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
              final int _cursorIndexOfCurrentMonthInvoicedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMonthInvoicedAmount");
              final int _cursorIndexOfCurrentMonthPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMonthPaymentAmount");
              final int _cursorIndexOfPreviousMonthInvoicedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMonthInvoicedAmount");
              final int _cursorIndexOfPreviousMonthPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMonthPaymentAmount");
              final int _cursorIndexOfFAllMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
              final int _cursorIndexOfFMarketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "marketJson");
              final int _cursorIndexOfFAllProductLineIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allProductLineIdList");
              final int _cursorIndexOfFLastVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitDate");
              final int _cursorIndexOfFLastOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOrderDate");
              final int _cursorIndexOfFLastOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOrderAmount");
              final int _cursorIndexOfFLastVisitOrderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitOrderUpdatedAt");
              final Distributor _result;
              // Only the first row is mapped; if several rows share the id, the others are
              // ignored, and with no ORDER BY clause SQLite decides which one comes first.
              if (_cursor.moveToFirst()) {
                _result = new Distributor();
                final Long _tmpFDataBaseId;
                // Numeric columns are checked with isNull first because getLong and getDouble
                // return 0 for NULL, which would turn a missing value into a stored-looking 0.
                if (_cursor.isNull(_cursorIndexOfFDataBaseId)) {
                  _tmpFDataBaseId = null;
                } else {
                  _tmpFDataBaseId = _cursor.getLong(_cursorIndexOfFDataBaseId);
                }
                _result.setDatabaseId(_tmpFDataBaseId);
                final Long _tmpFId;
                if (_cursor.isNull(_cursorIndexOfFId)) {
                  _tmpFId = null;
                } else {
                  _tmpFId = _cursor.getLong(_cursorIndexOfFId);
                }
                _result.setId(_tmpFId);
                // getString already returns null for a NULL column, so the text fields need no
                // isNull check.
                _result.setName(_cursor.getString(_cursorIndexOfName));
                _result.setCode(_cursor.getString(_cursorIndexOfCode));
                _result.setImage(_cursor.getString(_cursorIndexOfImage));
                _result.setOwnerName(_cursor.getString(_cursorIndexOfOwnerName));
                _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
                _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
                _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
                _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
                final Integer _tmpActive;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmpActive = null;
                } else {
                  _tmpActive = _cursor.getInt(_cursorIndexOfActive);
                }
                // Reverses the write-side mapping: NULL stays null and any nonzero integer, not
                // only 1, reads as true; a stored 2, for example, becomes true.
                _result.setActive(_tmpActive == null ? null : _tmpActive != 0);
                final Integer _tmpDeleted;
                if (_cursor.isNull(_cursorIndexOfDeleted)) {
                  _tmpDeleted = null;
                } else {
                  _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                }
                _result.setDeleted(_tmpDeleted == null ? null : _tmpDeleted != 0);
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _result.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _result.setLongitude(_tmpLongitude);
                final Long _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
                }
                _result.setOrganizationId(_tmpOrganizationId);
                final Long _tmpDistributorTypeId;
                if (_cursor.isNull(_cursorIndexOfDistributorTypeId)) {
                  _tmpDistributorTypeId = null;
                } else {
                  _tmpDistributorTypeId = _cursor.getLong(_cursorIndexOfDistributorTypeId);
                }
                _result.setDistributorTypeId(_tmpDistributorTypeId);
                _result.setDistributorTypeName(_cursor.getString(_cursorIndexOfDistributorTypeName));
                final Integer _tmpCheckCredit;
                if (_cursor.isNull(_cursorIndexOfCheckCredit)) {
                  _tmpCheckCredit = null;
                } else {
                  _tmpCheckCredit = _cursor.getInt(_cursorIndexOfCheckCredit);
                }
                _result.setCheckCredit(_tmpCheckCredit == null ? null : _tmpCheckCredit != 0);
                final Double _tmpBalance;
                if (_cursor.isNull(_cursorIndexOfBalance)) {
                  _tmpBalance = null;
                } else {
                  _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                }
                _result.setBalance(_tmpBalance);
                final Double _tmpCreditLimit;
                if (_cursor.isNull(_cursorIndexOfCreditLimit)) {
                  _tmpCreditLimit = null;
                } else {
                  _tmpCreditLimit = _cursor.getDouble(_cursorIndexOfCreditLimit);
                }
                _result.setCreditLimit(_tmpCreditLimit);
                final Double _tmpDue;
                if (_cursor.isNull(_cursorIndexOfDue)) {
                  _tmpDue = null;
                } else {
                  _tmpDue = _cursor.getDouble(_cursorIndexOfDue);
                }
                _result.setDue(_tmpDue);
                final Double _tmpCurrentMonthInvoicedAmount;
                if (_cursor.isNull(_cursorIndexOfCurrentMonthInvoicedAmount)) {
                  _tmpCurrentMonthInvoicedAmount = null;
                } else {
                  _tmpCurrentMonthInvoicedAmount = _cursor.getDouble(_cursorIndexOfCurrentMonthInvoicedAmount);
                }
                _result.setCurrentMonthInvoicedAmount(_tmpCurrentMonthInvoicedAmount);
                final Double _tmpCurrentMonthPaymentAmount;
                if (_cursor.isNull(_cursorIndexOfCurrentMonthPaymentAmount)) {
                  _tmpCurrentMonthPaymentAmount = null;
                } else {
                  _tmpCurrentMonthPaymentAmount = _cursor.getDouble(_cursorIndexOfCurrentMonthPaymentAmount);
                }
                _result.setCurrentMonthPaymentAmount(_tmpCurrentMonthPaymentAmount);
                final Double _tmpPreviousMonthInvoicedAmount;
                if (_cursor.isNull(_cursorIndexOfPreviousMonthInvoicedAmount)) {
                  _tmpPreviousMonthInvoicedAmount = null;
                } else {
                  _tmpPreviousMonthInvoicedAmount = _cursor.getDouble(_cursorIndexOfPreviousMonthInvoicedAmount);
                }
                _result.setPreviousMonthInvoicedAmount(_tmpPreviousMonthInvoicedAmount);
                final Double _tmpPreviousMonthPaymentAmount;
                if (_cursor.isNull(_cursorIndexOfPreviousMonthPaymentAmount)) {
                  _tmpPreviousMonthPaymentAmount = null;
                } else {
                  _tmpPreviousMonthPaymentAmount = _cursor.getDouble(_cursorIndexOfPreviousMonthPaymentAmount);
                }
                _result.setPreviousMonthPaymentAmount(_tmpPreviousMonthPaymentAmount);
                _result.setAllMarketIdList(_cursor.getString(_cursorIndexOfFAllMarketList));
                _result.setMarketJson(_cursor.getString(_cursorIndexOfFMarketJson));
                _result.setAllProductLineIdList(_cursor.getString(_cursorIndexOfFAllProductLineIdList));
                _result.setLastVisitDate(_cursor.getString(_cursorIndexOfFLastVisitDate));
                _result.setLastOrderDate(_cursor.getString(_cursorIndexOfFLastOrderDate));
                final Double _tmpFLastOrderAmount;
                if (_cursor.isNull(_cursorIndexOfFLastOrderAmount)) {
                  _tmpFLastOrderAmount = null;
                } else {
                  _tmpFLastOrderAmount = _cursor.getDouble(_cursorIndexOfFLastOrderAmount);
                }
                _result.setLastOrderAmount(_tmpFLastOrderAmount);
                _result.setLastVisitOrderUpdatedAt(_cursor.getString(_cursorIndexOfFLastVisitOrderUpdatedAt));
              } else {
                // No matching row gives null rather than an empty Distributor.
                _result = null;
              }
              return _result;
            } finally {
              // Closing in finally frees the cursor even when mapping a column throws.
              _cursor.close();
            }
          }

          // The pooled query goes back to Room's pool only when this Callable is finalized, since
          // the LiveData may rerun it at any point before that.
          @Override
          protected void finalize() {
            _statement.release();
          }
        });
  }

  // Returns LiveData of distributors sorted by name and filtered by type and by market; each
  // filter is skipped when its argument is null.
  @Override
  public LiveData<List<Distributor>> getByTypeAndMarket(Long distributorTypeId, String marketId) {
        // Each filter reads ? IS NULL OR test, so the same value is bound twice, once for the null
        // check and once for the test. The market test is a substring match: with marketId "12",
        // allMarketIdList text "3,12,40" matches, and so does any text containing "12" elsewhere,
        // such as "112". A % or _ inside marketId acts as a LIKE wildcard.
        final String _sql = "SELECT `distributor`.`__id` AS `__id`, `distributor`.`id` AS `id`, `distributor`.`name` AS `name`, `distributor`.`code` AS `code`, `distributor`.`image` AS `image`, `distributor`.`ownerName` AS `ownerName`, `distributor`.`address` AS `address`, `distributor`.`phone` AS `phone`, `distributor`.`mobile` AS `mobile`, `distributor`.`email` AS `email`, `distributor`.`active` AS `active`, `distributor`.`deleted` AS `deleted`, `distributor`.`latitude` AS `latitude`, `distributor`.`longitude` AS `longitude`, `distributor`.`organizationId` AS `organizationId`, `distributor`.`distributorTypeId` AS `distributorTypeId`, `distributor`.`distributorTypeName` AS `distributorTypeName`, `distributor`.`checkCredit` AS `checkCredit`, `distributor`.`balance` AS `balance`, `distributor`.`creditLimit` AS `creditLimit`, `distributor`.`due` AS `due`, `distributor`.`currentMonthInvoicedAmount` AS `currentMonthInvoicedAmount`, `distributor`.`currentMonthPaymentAmount` AS `currentMonthPaymentAmount`, `distributor`.`previousMonthInvoicedAmount` AS `previousMonthInvoicedAmount`, `distributor`.`previousMonthPaymentAmount` AS `previousMonthPaymentAmount`, `distributor`.`allMarketIdList` AS `allMarketIdList`, `distributor`.`marketJson` AS `marketJson`, `distributor`.`allProductLineIdList` AS `allProductLineIdList`, `distributor`.`lastVisitDate` AS `lastVisitDate`, `distributor`.`lastOrderDate` AS `lastOrderDate`, `distributor`.`lastOrderAmount` AS `lastOrderAmount`, `distributor`.`lastVisitOrderUpdatedAt` AS `lastVisitOrderUpdatedAt` FROM distributor WHERE (? IS NULL OR distributorTypeId = ?) AND (? IS NULL OR allMarketIdList LIKE ('%' || ? || '%')) ORDER BY name ASC";
        // Four placeholders: the type at positions 1 and 2, the market at 3 and 4.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Position 1 feeds the IS NULL test of the type filter.
        if (distributorTypeId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, distributorTypeId);
        }
        // Position 2 feeds distributorTypeId = ?; with a null type this binds NULL too, but the IS
        // NULL branch has already made that filter true for every row.
        _argIndex = 2;
        if (distributorTypeId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, distributorTypeId);
        }
        _argIndex = 3;
        // Position 3 is the null test of the market filter; position 4 below is the text placed
        // between the two % wildcards.
        if (marketId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, marketId);
        }
        _argIndex = 4;
        if (marketId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, marketId);
        }
        // Reruns the filtered, sorted query whenever the distributor table changes and rebuilds
        // the list from scratch each time.
        return __db.getInvalidationTracker().createLiveData(new String[]{"distributor"}, false, new Callable<List<Distributor>>() {
          @Override
          public List<Distributor> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final int _cursorIndexOfFDataBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
              final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
              final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
              final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
              final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
              final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
              final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
              final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
              final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
              final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
              final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
              final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
              final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
              final int _cursorIndexOfDistributorTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorTypeId");
              final int _cursorIndexOfDistributorTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorTypeName");
              final int _cursorIndexOfCheckCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCredit");
              final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
              final int _cursorIndexOfCreditLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "creditLimit");
              final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
              final int _cursorIndexOfCurrentMonthInvoicedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMonthInvoicedAmount");
              final int _cursorIndexOfCurrentMonthPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMonthPaymentAmount");
              final int _cursorIndexOfPreviousMonthInvoicedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMonthInvoicedAmount");
              final int _cursorIndexOfPreviousMonthPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMonthPaymentAmount");
              final int _cursorIndexOfFAllMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
              final int _cursorIndexOfFMarketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "marketJson");
              final int _cursorIndexOfFAllProductLineIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allProductLineIdList");
              final int _cursorIndexOfFLastVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitDate");
              final int _cursorIndexOfFLastOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOrderDate");
              final int _cursorIndexOfFLastOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOrderAmount");
              final int _cursorIndexOfFLastVisitOrderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitOrderUpdatedAt");
              // The list is sized to the row count up front; a query with no matches yields an
              // empty list, never null.
              final List<Distributor> _result = new ArrayList<Distributor>(_cursor.getCount());
              // The cursor starts before the first row, so each pass of the loop maps exactly one
              // row, in ORDER BY name order.
              while (_cursor.moveToNext()) {
                final Distributor _item;
                _item = new Distributor();
                final Long _tmpFDataBaseId;
                if (_cursor.isNull(_cursorIndexOfFDataBaseId)) {
                  _tmpFDataBaseId = null;
                } else {
                  _tmpFDataBaseId = _cursor.getLong(_cursorIndexOfFDataBaseId);
                }
                _item.setDatabaseId(_tmpFDataBaseId);
                final Long _tmpFId;
                if (_cursor.isNull(_cursorIndexOfFId)) {
                  _tmpFId = null;
                } else {
                  _tmpFId = _cursor.getLong(_cursorIndexOfFId);
                }
                _item.setId(_tmpFId);
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setCode(_cursor.getString(_cursorIndexOfCode));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setOwnerName(_cursor.getString(_cursorIndexOfOwnerName));
                _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
                _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
                _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
                _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
                final Integer _tmpActive;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmpActive = null;
                } else {
                  _tmpActive = _cursor.getInt(_cursorIndexOfActive);
                }
                _item.setActive(_tmpActive == null ? null : _tmpActive != 0);
                final Integer _tmpDeleted;
                if (_cursor.isNull(_cursorIndexOfDeleted)) {
                  _tmpDeleted = null;
                } else {
                  _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                }
                _item.setDeleted(_tmpDeleted == null ? null : _tmpDeleted != 0);
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final Long _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
                }
                _item.setOrganizationId(_tmpOrganizationId);
                final Long _tmpDistributorTypeId;
                if (_cursor.isNull(_cursorIndexOfDistributorTypeId)) {
                  _tmpDistributorTypeId = null;
                } else {
                  _tmpDistributorTypeId = _cursor.getLong(_cursorIndexOfDistributorTypeId);
                }
                _item.setDistributorTypeId(_tmpDistributorTypeId);
                _item.setDistributorTypeName(_cursor.getString(_cursorIndexOfDistributorTypeName));
                final Integer _tmpCheckCredit;
                if (_cursor.isNull(_cursorIndexOfCheckCredit)) {
                  _tmpCheckCredit = null;
                } else {
                  _tmpCheckCredit = _cursor.getInt(_cursorIndexOfCheckCredit);
                }
                _item.setCheckCredit(_tmpCheckCredit == null ? null : _tmpCheckCredit != 0);
                final Double _tmpBalance;
                if (_cursor.isNull(_cursorIndexOfBalance)) {
                  _tmpBalance = null;
                } else {
                  _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                }
                _item.setBalance(_tmpBalance);
                final Double _tmpCreditLimit;
                if (_cursor.isNull(_cursorIndexOfCreditLimit)) {
                  _tmpCreditLimit = null;
                } else {
                  _tmpCreditLimit = _cursor.getDouble(_cursorIndexOfCreditLimit);
                }
                _item.setCreditLimit(_tmpCreditLimit);
                final Double _tmpDue;
                if (_cursor.isNull(_cursorIndexOfDue)) {
                  _tmpDue = null;
                } else {
                  _tmpDue = _cursor.getDouble(_cursorIndexOfDue);
                }
                _item.setDue(_tmpDue);
                final Double _tmpCurrentMonthInvoicedAmount;
                if (_cursor.isNull(_cursorIndexOfCurrentMonthInvoicedAmount)) {
                  _tmpCurrentMonthInvoicedAmount = null;
                } else {
                  _tmpCurrentMonthInvoicedAmount = _cursor.getDouble(_cursorIndexOfCurrentMonthInvoicedAmount);
                }
                _item.setCurrentMonthInvoicedAmount(_tmpCurrentMonthInvoicedAmount);
                final Double _tmpCurrentMonthPaymentAmount;
                if (_cursor.isNull(_cursorIndexOfCurrentMonthPaymentAmount)) {
                  _tmpCurrentMonthPaymentAmount = null;
                } else {
                  _tmpCurrentMonthPaymentAmount = _cursor.getDouble(_cursorIndexOfCurrentMonthPaymentAmount);
                }
                _item.setCurrentMonthPaymentAmount(_tmpCurrentMonthPaymentAmount);
                final Double _tmpPreviousMonthInvoicedAmount;
                if (_cursor.isNull(_cursorIndexOfPreviousMonthInvoicedAmount)) {
                  _tmpPreviousMonthInvoicedAmount = null;
                } else {
                  _tmpPreviousMonthInvoicedAmount = _cursor.getDouble(_cursorIndexOfPreviousMonthInvoicedAmount);
                }
                _item.setPreviousMonthInvoicedAmount(_tmpPreviousMonthInvoicedAmount);
                final Double _tmpPreviousMonthPaymentAmount;
                if (_cursor.isNull(_cursorIndexOfPreviousMonthPaymentAmount)) {
                  _tmpPreviousMonthPaymentAmount = null;
                } else {
                  _tmpPreviousMonthPaymentAmount = _cursor.getDouble(_cursorIndexOfPreviousMonthPaymentAmount);
                }
                _item.setPreviousMonthPaymentAmount(_tmpPreviousMonthPaymentAmount);
                _item.setAllMarketIdList(_cursor.getString(_cursorIndexOfFAllMarketList));
                _item.setMarketJson(_cursor.getString(_cursorIndexOfFMarketJson));
                _item.setAllProductLineIdList(_cursor.getString(_cursorIndexOfFAllProductLineIdList));
                _item.setLastVisitDate(_cursor.getString(_cursorIndexOfFLastVisitDate));
                _item.setLastOrderDate(_cursor.getString(_cursorIndexOfFLastOrderDate));
                final Double _tmpFLastOrderAmount;
                if (_cursor.isNull(_cursorIndexOfFLastOrderAmount)) {
                  _tmpFLastOrderAmount = null;
                } else {
                  _tmpFLastOrderAmount = _cursor.getDouble(_cursorIndexOfFLastOrderAmount);
                }
                _item.setLastOrderAmount(_tmpFLastOrderAmount);
                _item.setLastVisitOrderUpdatedAt(_cursor.getString(_cursorIndexOfFLastVisitOrderUpdatedAt));
                // A fresh Distributor is added per row, so no object is shared between rows or
                // between reruns.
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

  // Returns LiveData of the distributors whose id appears in distributorIds, sorted by name; the
  // SQL text is built per call because the placeholder count depends on the list size.
  @Override
  public LiveData<List<Distributor>> getByIdsSortedByName(List<Long> distributorIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM distributor WHERE id IN (");
        // size() is read once here and fixes the placeholder count, so the list must keep that
        // size until the binding loop below has run; a null list throws NullPointerException at
        // this call.
        final int _inputSize = distributorIds.size();
        // Appends one ? per id, separated by commas; three ids, for example, give id IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY name ASC");
        final String _sql = _stringBuilder.toString();
        // One argument per id and no others; an empty list binds nothing.
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids bind at positions 1 to n in list order; a null entry binds NULL, which no id equals,
        // and a duplicated id adds no extra row because IN only tests membership.
        for (Long _item : distributorIds) {
          if (_item == null) {
            _statement.bindNull(_argIndex);
          } else {
            _statement.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Watches the distributor table and remaps all matching rows after each change.
        return __db.getInvalidationTracker().createLiveData(new String[]{"distributor"}, false, new Callable<List<Distributor>>() {
          @Override
          public List<Distributor> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              // The query uses SELECT *, yet every column is still looked up by name, so the
              // mapping does not depend on the table's column order.
              final int _cursorIndexOfFDataBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
              final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
              final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
              final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
              final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
              final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
              final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
              final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
              final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
              final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
              final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
              final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
              final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
              final int _cursorIndexOfDistributorTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorTypeId");
              final int _cursorIndexOfDistributorTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorTypeName");
              final int _cursorIndexOfCheckCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCredit");
              final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
              final int _cursorIndexOfCreditLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "creditLimit");
              final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
              final int _cursorIndexOfCurrentMonthInvoicedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMonthInvoicedAmount");
              final int _cursorIndexOfCurrentMonthPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMonthPaymentAmount");
              final int _cursorIndexOfPreviousMonthInvoicedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMonthInvoicedAmount");
              final int _cursorIndexOfPreviousMonthPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMonthPaymentAmount");
              final int _cursorIndexOfFAllMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
              final int _cursorIndexOfFMarketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "marketJson");
              final int _cursorIndexOfFAllProductLineIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allProductLineIdList");
              final int _cursorIndexOfFLastVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitDate");
              final int _cursorIndexOfFLastOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOrderDate");
              final int _cursorIndexOfFLastOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOrderAmount");
              final int _cursorIndexOfFLastVisitOrderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitOrderUpdatedAt");
              // The result order comes from ORDER BY name, not from the order of distributorIds.
              final List<Distributor> _result = new ArrayList<Distributor>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final Distributor _item_1;
                // Each row becomes a new Distributor built through its no-argument constructor and
                // then filled through setters.
                _item_1 = new Distributor();
                final Long _tmpFDataBaseId;
                if (_cursor.isNull(_cursorIndexOfFDataBaseId)) {
                  _tmpFDataBaseId = null;
                } else {
                  _tmpFDataBaseId = _cursor.getLong(_cursorIndexOfFDataBaseId);
                }
                _item_1.setDatabaseId(_tmpFDataBaseId);
                final Long _tmpFId;
                if (_cursor.isNull(_cursorIndexOfFId)) {
                  _tmpFId = null;
                } else {
                  _tmpFId = _cursor.getLong(_cursorIndexOfFId);
                }
                _item_1.setId(_tmpFId);
                _item_1.setName(_cursor.getString(_cursorIndexOfName));
                _item_1.setCode(_cursor.getString(_cursorIndexOfCode));
                _item_1.setImage(_cursor.getString(_cursorIndexOfImage));
                _item_1.setOwnerName(_cursor.getString(_cursorIndexOfOwnerName));
                _item_1.setAddress(_cursor.getString(_cursorIndexOfAddress));
                _item_1.setPhone(_cursor.getString(_cursorIndexOfPhone));
                _item_1.setMobile(_cursor.getString(_cursorIndexOfMobile));
                _item_1.setEmail(_cursor.getString(_cursorIndexOfEmail));
                final Integer _tmpActive;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmpActive = null;
                } else {
                  _tmpActive = _cursor.getInt(_cursorIndexOfActive);
                }
                _item_1.setActive(_tmpActive == null ? null : _tmpActive != 0);
                final Integer _tmpDeleted;
                if (_cursor.isNull(_cursorIndexOfDeleted)) {
                  _tmpDeleted = null;
                } else {
                  _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                }
                _item_1.setDeleted(_tmpDeleted == null ? null : _tmpDeleted != 0);
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item_1.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item_1.setLongitude(_tmpLongitude);
                final Long _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
                }
                _item_1.setOrganizationId(_tmpOrganizationId);
                final Long _tmpDistributorTypeId;
                if (_cursor.isNull(_cursorIndexOfDistributorTypeId)) {
                  _tmpDistributorTypeId = null;
                } else {
                  _tmpDistributorTypeId = _cursor.getLong(_cursorIndexOfDistributorTypeId);
                }
                _item_1.setDistributorTypeId(_tmpDistributorTypeId);
                _item_1.setDistributorTypeName(_cursor.getString(_cursorIndexOfDistributorTypeName));
                final Integer _tmpCheckCredit;
                if (_cursor.isNull(_cursorIndexOfCheckCredit)) {
                  _tmpCheckCredit = null;
                } else {
                  _tmpCheckCredit = _cursor.getInt(_cursorIndexOfCheckCredit);
                }
                _item_1.setCheckCredit(_tmpCheckCredit == null ? null : _tmpCheckCredit != 0);
                final Double _tmpBalance;
                if (_cursor.isNull(_cursorIndexOfBalance)) {
                  _tmpBalance = null;
                } else {
                  _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                }
                _item_1.setBalance(_tmpBalance);
                final Double _tmpCreditLimit;
                if (_cursor.isNull(_cursorIndexOfCreditLimit)) {
                  _tmpCreditLimit = null;
                } else {
                  _tmpCreditLimit = _cursor.getDouble(_cursorIndexOfCreditLimit);
                }
                _item_1.setCreditLimit(_tmpCreditLimit);
                final Double _tmpDue;
                if (_cursor.isNull(_cursorIndexOfDue)) {
                  _tmpDue = null;
                } else {
                  _tmpDue = _cursor.getDouble(_cursorIndexOfDue);
                }
                _item_1.setDue(_tmpDue);
                final Double _tmpCurrentMonthInvoicedAmount;
                if (_cursor.isNull(_cursorIndexOfCurrentMonthInvoicedAmount)) {
                  _tmpCurrentMonthInvoicedAmount = null;
                } else {
                  _tmpCurrentMonthInvoicedAmount = _cursor.getDouble(_cursorIndexOfCurrentMonthInvoicedAmount);
                }
                _item_1.setCurrentMonthInvoicedAmount(_tmpCurrentMonthInvoicedAmount);
                final Double _tmpCurrentMonthPaymentAmount;
                if (_cursor.isNull(_cursorIndexOfCurrentMonthPaymentAmount)) {
                  _tmpCurrentMonthPaymentAmount = null;
                } else {
                  _tmpCurrentMonthPaymentAmount = _cursor.getDouble(_cursorIndexOfCurrentMonthPaymentAmount);
                }
                _item_1.setCurrentMonthPaymentAmount(_tmpCurrentMonthPaymentAmount);
                final Double _tmpPreviousMonthInvoicedAmount;
                if (_cursor.isNull(_cursorIndexOfPreviousMonthInvoicedAmount)) {
                  _tmpPreviousMonthInvoicedAmount = null;
                } else {
                  _tmpPreviousMonthInvoicedAmount = _cursor.getDouble(_cursorIndexOfPreviousMonthInvoicedAmount);
                }
                _item_1.setPreviousMonthInvoicedAmount(_tmpPreviousMonthInvoicedAmount);
                final Double _tmpPreviousMonthPaymentAmount;
                if (_cursor.isNull(_cursorIndexOfPreviousMonthPaymentAmount)) {
                  _tmpPreviousMonthPaymentAmount = null;
                } else {
                  _tmpPreviousMonthPaymentAmount = _cursor.getDouble(_cursorIndexOfPreviousMonthPaymentAmount);
                }
                _item_1.setPreviousMonthPaymentAmount(_tmpPreviousMonthPaymentAmount);
                _item_1.setAllMarketIdList(_cursor.getString(_cursorIndexOfFAllMarketList));
                _item_1.setMarketJson(_cursor.getString(_cursorIndexOfFMarketJson));
                _item_1.setAllProductLineIdList(_cursor.getString(_cursorIndexOfFAllProductLineIdList));
                _item_1.setLastVisitDate(_cursor.getString(_cursorIndexOfFLastVisitDate));
                _item_1.setLastOrderDate(_cursor.getString(_cursorIndexOfFLastOrderDate));
                final Double _tmpFLastOrderAmount;
                if (_cursor.isNull(_cursorIndexOfFLastOrderAmount)) {
                  _tmpFLastOrderAmount = null;
                } else {
                  _tmpFLastOrderAmount = _cursor.getDouble(_cursorIndexOfFLastOrderAmount);
                }
                _item_1.setLastOrderAmount(_tmpFLastOrderAmount);
                _item_1.setLastVisitOrderUpdatedAt(_cursor.getString(_cursorIndexOfFLastVisitOrderUpdatedAt));
                _result.add(_item_1);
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

  // Returns LiveData of distributors whose id is in ids, sorted by name, and further filtered on
  // whether lastVisitDate equals visitDate as chosen by completed.
  @Override
  public LiveData<List<Distributor>> getByIdsFiltered(List<Long> ids, Boolean completed,
      String visitDate) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM distributor WHERE id IN (");
        // The IN list comes first in the SQL, so its n ids take positions 1 to n and the five flag
        // and date arguments follow from n + 1.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // a null flag keeps all rows; 1 keeps those visited on the date, 0 those not visited on it
        _stringBuilder.append(") AND (");
        _stringBuilder.append("?");
        _stringBuilder.append(" IS NULL      OR (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 1 AND lastVisitDate = ");
        _stringBuilder.append("?");
        _stringBuilder.append(")      OR (");
        _stringBuilder.append("?");
        // lastVisitDate IS NULL is tested on its own because lastVisitDate != ? evaluates to NULL,
        // not true, for a row with no visit date.
        _stringBuilder.append(" = 0 AND (lastVisitDate IS NULL OR lastVisitDate != ");
        _stringBuilder.append("?");
        _stringBuilder.append("))) ORDER BY name ASC");
        final String _sql = _stringBuilder.toString();
        // With ids [7, 9], n = 2 and there are 7 arguments: the ids at 1 and 2, completed at 3 and
        // 4, visitDate at 5, completed at 6 and visitDate at 7.
        final int _argCount = 5 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        // Binds each id in list order, NULL for a null entry.
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _statement.bindNull(_argIndex);
          } else {
            _statement.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The index is set to n + 1 directly, which is the value the loop has already reached.
        _argIndex = 1 + _inputSize;
        // completed becomes 1, 0 or NULL, the same encoding used for the stored Boolean columns,
        // so it can be compared with the literals 1 and 0 in the SQL.
        final Integer _tmp;
        if (completed == null) {
          _tmp = null;
        } else {
          _tmp = completed ? 1 : 0;
        }
        if (_tmp == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _tmp);
        }
        // Position n + 2 is the completed value compared with 1.
        _argIndex = 2 + _inputSize;
        final Integer _tmp_1;
        if (completed == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = completed ? 1 : 0;
        }
        if (_tmp_1 == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _tmp_1);
        }
        // Position n + 3 is the date for the visited branch; with visitDate null and completed
        // true, lastVisitDate = NULL is never true and the list comes back empty.
        _argIndex = 3 + _inputSize;
        if (visitDate == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, visitDate);
        }
        // Position n + 4 is the completed value compared with 0.
        _argIndex = 4 + _inputSize;
        final Integer _tmp_2;
        if (completed == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = completed ? 1 : 0;
        }
        if (_tmp_2 == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _tmp_2);
        }
        // Position n + 5 is the date for the not-visited branch; with visitDate null and completed
        // false, only rows whose lastVisitDate is NULL pass, because != NULL is never true.
        _argIndex = 5 + _inputSize;
        if (visitDate == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, visitDate);
        }
        // As in the other readers, the mapping reruns on each change to the distributor table with
        // the arguments bound above.
        return __db.getInvalidationTracker().createLiveData(new String[]{"distributor"}, false, new Callable<List<Distributor>>() {
          @Override
          public List<Distributor> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final int _cursorIndexOfFDataBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
              final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
              final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
              final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
              final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
              final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
              final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
              final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
              final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
              final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
              final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
              final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
              final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
              final int _cursorIndexOfDistributorTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorTypeId");
              final int _cursorIndexOfDistributorTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorTypeName");
              final int _cursorIndexOfCheckCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCredit");
              final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
              final int _cursorIndexOfCreditLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "creditLimit");
              final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
              final int _cursorIndexOfCurrentMonthInvoicedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMonthInvoicedAmount");
              final int _cursorIndexOfCurrentMonthPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMonthPaymentAmount");
              final int _cursorIndexOfPreviousMonthInvoicedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMonthInvoicedAmount");
              final int _cursorIndexOfPreviousMonthPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMonthPaymentAmount");
              final int _cursorIndexOfFAllMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
              final int _cursorIndexOfFMarketJson = CursorUtil.getColumnIndexOrThrow(_cursor, "marketJson");
              final int _cursorIndexOfFAllProductLineIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allProductLineIdList");
              final int _cursorIndexOfFLastVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitDate");
              final int _cursorIndexOfFLastOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOrderDate");
              final int _cursorIndexOfFLastOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOrderAmount");
              final int _cursorIndexOfFLastVisitOrderUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitOrderUpdatedAt");
              final List<Distributor> _result = new ArrayList<Distributor>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final Distributor _item_1;
                _item_1 = new Distributor();
                final Long _tmpFDataBaseId;
                if (_cursor.isNull(_cursorIndexOfFDataBaseId)) {
                  _tmpFDataBaseId = null;
                } else {
                  _tmpFDataBaseId = _cursor.getLong(_cursorIndexOfFDataBaseId);
                }
                _item_1.setDatabaseId(_tmpFDataBaseId);
                final Long _tmpFId;
                if (_cursor.isNull(_cursorIndexOfFId)) {
                  _tmpFId = null;
                } else {
                  _tmpFId = _cursor.getLong(_cursorIndexOfFId);
                }
                _item_1.setId(_tmpFId);
                _item_1.setName(_cursor.getString(_cursorIndexOfName));
                _item_1.setCode(_cursor.getString(_cursorIndexOfCode));
                _item_1.setImage(_cursor.getString(_cursorIndexOfImage));
                _item_1.setOwnerName(_cursor.getString(_cursorIndexOfOwnerName));
                _item_1.setAddress(_cursor.getString(_cursorIndexOfAddress));
                _item_1.setPhone(_cursor.getString(_cursorIndexOfPhone));
                _item_1.setMobile(_cursor.getString(_cursorIndexOfMobile));
                _item_1.setEmail(_cursor.getString(_cursorIndexOfEmail));
                final Integer _tmpActive;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmpActive = null;
                } else {
                  _tmpActive = _cursor.getInt(_cursorIndexOfActive);
                }
                _item_1.setActive(_tmpActive == null ? null : _tmpActive != 0);
                final Integer _tmpDeleted;
                if (_cursor.isNull(_cursorIndexOfDeleted)) {
                  _tmpDeleted = null;
                } else {
                  _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                }
                _item_1.setDeleted(_tmpDeleted == null ? null : _tmpDeleted != 0);
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item_1.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item_1.setLongitude(_tmpLongitude);
                final Long _tmpOrganizationId;
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                  _tmpOrganizationId = null;
                } else {
                  _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
                }
                _item_1.setOrganizationId(_tmpOrganizationId);
                final Long _tmpDistributorTypeId;
                if (_cursor.isNull(_cursorIndexOfDistributorTypeId)) {
                  _tmpDistributorTypeId = null;
                } else {
                  _tmpDistributorTypeId = _cursor.getLong(_cursorIndexOfDistributorTypeId);
                }
                _item_1.setDistributorTypeId(_tmpDistributorTypeId);
                _item_1.setDistributorTypeName(_cursor.getString(_cursorIndexOfDistributorTypeName));
                final Integer _tmpCheckCredit;
                if (_cursor.isNull(_cursorIndexOfCheckCredit)) {
                  _tmpCheckCredit = null;
                } else {
                  _tmpCheckCredit = _cursor.getInt(_cursorIndexOfCheckCredit);
                }
                _item_1.setCheckCredit(_tmpCheckCredit == null ? null : _tmpCheckCredit != 0);
                final Double _tmpBalance;
                if (_cursor.isNull(_cursorIndexOfBalance)) {
                  _tmpBalance = null;
                } else {
                  _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                }
                _item_1.setBalance(_tmpBalance);
                final Double _tmpCreditLimit;
                if (_cursor.isNull(_cursorIndexOfCreditLimit)) {
                  _tmpCreditLimit = null;
                } else {
                  _tmpCreditLimit = _cursor.getDouble(_cursorIndexOfCreditLimit);
                }
                _item_1.setCreditLimit(_tmpCreditLimit);
                final Double _tmpDue;
                if (_cursor.isNull(_cursorIndexOfDue)) {
                  _tmpDue = null;
                } else {
                  _tmpDue = _cursor.getDouble(_cursorIndexOfDue);
                }
                _item_1.setDue(_tmpDue);
                final Double _tmpCurrentMonthInvoicedAmount;
                if (_cursor.isNull(_cursorIndexOfCurrentMonthInvoicedAmount)) {
                  _tmpCurrentMonthInvoicedAmount = null;
                } else {
                  _tmpCurrentMonthInvoicedAmount = _cursor.getDouble(_cursorIndexOfCurrentMonthInvoicedAmount);
                }
                _item_1.setCurrentMonthInvoicedAmount(_tmpCurrentMonthInvoicedAmount);
                final Double _tmpCurrentMonthPaymentAmount;
                if (_cursor.isNull(_cursorIndexOfCurrentMonthPaymentAmount)) {
                  _tmpCurrentMonthPaymentAmount = null;
                } else {
                  _tmpCurrentMonthPaymentAmount = _cursor.getDouble(_cursorIndexOfCurrentMonthPaymentAmount);
                }
                _item_1.setCurrentMonthPaymentAmount(_tmpCurrentMonthPaymentAmount);
                final Double _tmpPreviousMonthInvoicedAmount;
                if (_cursor.isNull(_cursorIndexOfPreviousMonthInvoicedAmount)) {
                  _tmpPreviousMonthInvoicedAmount = null;
                } else {
                  _tmpPreviousMonthInvoicedAmount = _cursor.getDouble(_cursorIndexOfPreviousMonthInvoicedAmount);
                }
                _item_1.setPreviousMonthInvoicedAmount(_tmpPreviousMonthInvoicedAmount);
                final Double _tmpPreviousMonthPaymentAmount;
                if (_cursor.isNull(_cursorIndexOfPreviousMonthPaymentAmount)) {
                  _tmpPreviousMonthPaymentAmount = null;
                } else {
                  _tmpPreviousMonthPaymentAmount = _cursor.getDouble(_cursorIndexOfPreviousMonthPaymentAmount);
                }
                _item_1.setPreviousMonthPaymentAmount(_tmpPreviousMonthPaymentAmount);
                _item_1.setAllMarketIdList(_cursor.getString(_cursorIndexOfFAllMarketList));
                _item_1.setMarketJson(_cursor.getString(_cursorIndexOfFMarketJson));
                _item_1.setAllProductLineIdList(_cursor.getString(_cursorIndexOfFAllProductLineIdList));
                _item_1.setLastVisitDate(_cursor.getString(_cursorIndexOfFLastVisitDate));
                _item_1.setLastOrderDate(_cursor.getString(_cursorIndexOfFLastOrderDate));
                final Double _tmpFLastOrderAmount;
                if (_cursor.isNull(_cursorIndexOfFLastOrderAmount)) {
                  _tmpFLastOrderAmount = null;
                } else {
                  _tmpFLastOrderAmount = _cursor.getDouble(_cursorIndexOfFLastOrderAmount);
                }
                _item_1.setLastOrderAmount(_tmpFLastOrderAmount);
                _item_1.setLastVisitOrderUpdatedAt(_cursor.getString(_cursorIndexOfFLastVisitOrderUpdatedAt));
                _result.add(_item_1);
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

  // Returns LiveData of the greatest lastVisitOrderUpdatedAt text across all rows, or null when
  // the table is empty or every value is NULL.
  @Override
  public LiveData<String> getLastVisitOrderUpdatedAt() {
        // MAX compares the stored strings as text, so the result is the latest moment only when
        // the timestamps use a format that sorts in time order, such as fixed-width year-first
        // text.
        final String _sql = "SELECT MAX(lastVisitOrderUpdatedAt) FROM distributor";
        // No placeholders, so the pooled query is acquired with zero arguments.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"distributor"}, false, new Callable<String>() {
          @Override
          public String call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              final String _result;
              // An aggregate without GROUP BY yields one row even on an empty table, so column 0
              // holds the maximum, and getString returns null when that maximum is NULL.
              if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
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

  // Writes one distributor through the INSERT OR REPLACE adapter inside a transaction.
  @Override
  public void insert(Distributor distributor) {
    // Same guard as the other blocking writes against running inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The adapter binds the entity with its bind method and executes; a conflicting row is
      // replaced rather than raising an error.
      __insertionAdapterOfDistributor.insert(distributor);
      __db.setTransactionSuccessful();
    } finally {
        __db.endTransaction();
    }
  }

  // Inserts every element of distributors in one transaction, so observers see the whole batch at
  // once and an exception partway also rolls back the rows already written.
  @Override
  public void insertAll(List<Distributor> distributors) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The list overload borrows one compiled statement and binds and executes it once per
      // element; a later element with a conflicting key replaces the row an earlier element of the
      // same batch wrote.
      __insertionAdapterOfDistributor.insert(distributors);
      __db.setTransactionSuccessful();
    } finally {
        __db.endTransaction();
    }
  }

  // Sets lastOrderDate, lastOrderAmount and lastVisitOrderUpdatedAt on every row whose id equals
  // distributorId; nowDate is the value written into lastVisitOrderUpdatedAt.
  @Override
  public void updateOrder(Long distributorId, String lastOrderDate, Double lastOrderAmount,
      String nowDate) {
      final androidx.room.RoomDatabase __db = this.__db;
      __db.assertNotSuspendingTransaction();
      // Borrows the shared order statement; it is released in the finally block after the
      // transaction ends.
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrder.acquire();
      // Arguments are bound in the order of the SET list and then the WHERE id; swapping positions
      // would write values into the wrong columns, such as the date into lastOrderAmount.
      int _argIndex = 1;
      if (lastOrderDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastOrderDate);
      }
      _argIndex = 2;
      // A null amount writes NULL into lastOrderAmount rather than leaving the stored amount as it
      // was.
      if (lastOrderAmount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindDouble(_argIndex, lastOrderAmount);
      }
      _argIndex = 3;
      if (nowDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nowDate);
      }
      _argIndex = 4;
      // A null distributorId binds NULL, so no row is updated and the call changes nothing.
      if (distributorId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, distributorId);
      }
      // The single UPDATE runs in a transaction, so LiveData observers of the table are refreshed
      // once it commits.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateOrder.release(_stmt);
      }
  }

  // Works like updateOrder but also writes lastVisitDate in the same statement; nowDate again goes
  // into lastVisitOrderUpdatedAt, the column whose maximum getLastVisitOrderUpdatedAt reports.
  @Override
  public void updateVisit(Long distributorId, String lastVisitDate, String lastOrderDate,
      Double lastOrderAmount, String nowDate) {
      final androidx.room.RoomDatabase __db = this.__db;
      __db.assertNotSuspendingTransaction();
      // Borrows the shared visit statement, a separate object from the order statement, with its
      // own bindings.
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVisit.acquire();
      int _argIndex = 1;
      // Position 1 is lastVisitDate, the column getByIdsFiltered compares with its visitDate
      // argument.
      if (lastVisitDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastVisitDate);
      }
      _argIndex = 2;
      if (lastOrderDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastOrderDate);
      }
      _argIndex = 3;
      if (lastOrderAmount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindDouble(_argIndex, lastOrderAmount);
      }
      // Position 4 is nowDate, written into lastVisitOrderUpdatedAt.
      _argIndex = 4;
      if (nowDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nowDate);
      }
      // Position 5 is the WHERE id; a null id matches no row.
      _argIndex = 5;
      if (distributorId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, distributorId);
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
          // The transaction is ended before the statement is released, and both steps run even
          // when the update throws.
          __db.endTransaction();
          __preparedStmtOfUpdateVisit.release(_stmt);
      }
  }
}
