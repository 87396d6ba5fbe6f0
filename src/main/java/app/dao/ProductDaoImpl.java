/*
 * Stores and reads CartItem rows in the SQLite table `products` through Room. Writes go through
 * one INSERT OR REPLACE adapter and two shared DELETE statements, and each write method runs
 * inside its own transaction on the calling thread. Reads return LiveData backed by a Callable
 * that maps every cursor row, column by column, into a new CartItem, and that Callable reruns
 * while observed whenever the `products` table is modified. Boolean fields are stored as 1, 0 or
 * NULL and read back with any non-zero value meaning true, and the filter queries bind each
 * optional id twice so a null argument switches its condition off.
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

import app.model2.CartItem;

/**
 * Overrides the ProductDaoBase data-access methods with SQL against the `products` table. The only
 * state is the RoomDatabase handle plus three statement helpers built once in the constructor and
 * shared by every call on this instance. replaceById is the one override that calls up into
 * ProductDaoBase. The other write methods (insert, insertAll, deleteById, deleteAll) and the five
 * LiveData queries (getById, getAll, getByFilters, getPrimaryOrderProducts, getFenroBexProducts)
 * work on the database directly.
 */
public final class ProductDaoImpl extends ProductDaoBase {
  /**
   * Every method uses this handle, the writers to open and close transactions and the readers to
   * reach the invalidation tracker that drives their LiveData. The three statement helpers below
   * are created against this same instance, so all writes and reads in this class go to one
   * database.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused by both insert and insertAll. It compiles the SQL from createQuery and
   * calls bind once per CartItem, so a list of n items executes the same compiled statement n
   * times inside the caller's transaction.
   */
  private final EntityInsertionAdapter<CartItem> insertAdapter;

  /**
   * Holds the parameterless DELETE that empties the table. acquire and release let deleteAll reuse
   * one compiled statement instead of compiling the SQL text again on every call.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Deletes by matching the `id` column, not `__id`. Its single placeholder is rebound on every
   * deleteById call before the statement executes, so no value carries over from an earlier call.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Only creates the three helpers and stores the handle. Each helper compiles its SQL the first
   * time a method acquires it, so building this object runs no SQL and does not need an open
   * transaction.
   */
  public ProductDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Anonymous adapter with two parts: createQuery supplies the SQL text, and bind copies one
    // CartItem into the statement's 58 numbered parameters in the same order as the column list.
    this.insertAdapter = new EntityInsertionAdapter<CartItem>(database) {
      @Override
      public String createQuery() {
        // The column names and the placeholders pair up one to one, so the Nth column receives
        // parameter N set in bind. Adding, removing or reordering a column means changing this
        // list, the placeholder count and every bind index together. OR REPLACE means a uniqueness
        // conflict deletes the existing row and inserts the new one instead of failing, so saving
        // an item whose key already exists overwrites that row.
        return "INSERT OR REPLACE INTO `products` (`__id`,`id`,`name`,`code`,`productTypeId`,`productTypeName`,`packSize`,`tradePrice`,`vat`,`dealerPrice`,`dealerVat`,`retailerPrice`,`rpVat`,`productGroupId`,`productGroupName`,`maxRetailPrice`,`discountApplicable`,`onlyPromotional`,`productTagList`,`productLineId`,`productLineName`,`productBrand`,`productBrandId`,`productBrandName`,`description`,`minDiscount`,`maxDiscount`,`defaultDiscount`,`minDiscountDistributor`,`maxDiscountDistributor`,`defaultDiscountDistributor`,`minDiscountDealer`,`maxDiscountDealer`,`defaultDiscountDealer`,`availableForPrimaryOrder`,`availableForFenroBex`,`imageUrlList`,`unitVolume`,`minDiscountAmountForDistributor`,`maxDiscountAmountForDistributor`,`defaultDiscountAmountForDistributor`,`minDiscountAmountForDealer`,`maxDiscountAmountForDealer`,`defaultDiscountAmountForDealer`,`minDiscountAmountForCustomer`,`maxDiscountAmountForCustomer`,`defaultDiscountAmountForCustomer`,`measurementUnit`,`distributorOrderQuantity`,`distributorPriceFormula`,`galriMexQuantity`,`dealerPriceFormula`,`customerOrderQuantity`,`customerPriceFormula`,`measureUnitForPack`,`measurementUnitForUnit`,`availableForGalriMex`,`hasOffer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs for each item just before the adapter executes the statement. Every nullable getter
      // is checked first and routed to bindNull, because passing a null Long or Double straight to
      // bindLong or bindDouble would unbox it and throw a NullPointerException.
      @Override
      public void bind(SupportSQLiteStatement statement, CartItem item) {
        // Parameter 1 is the `__id` column, filled from getRowId. Parameter 2 is the separate `id`
        // column, filled from getId. Every query reads `__id` back into setRowId and `id` into
        // setId, so the pair survives a save-and-load round trip.
        if (item.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, item.getRowId());
        }
        // `id` is the column deleteById and getById match on. An item saved with a null id gets a
        // NULL `id`, and since `id = NULL` is never true in SQL, neither of those methods can
        // reach that row.
        if (item.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, item.getId());
        }
        // Text fields go through bindString with the getter's value unchanged; this class applies
        // no trimming or case change, so name and code are stored exactly as the item holds them.
        if (item.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, item.getName());
        }
        if (item.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, item.getCode());
        }
        // Identifier fields such as productTypeId are bound as 64-bit integers. These are the same
        // columns that getByFilters and the two flag queries compare against their Long arguments,
        // so a type id saved here as 7 matches a productTypeId filter of 7.
        if (item.getProductTypeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, item.getProductTypeId());
        }
        if (item.getProductTypeName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, item.getProductTypeName());
        }
        // packSize is the first field bound with bindDouble. From here on, measures, prices, VAT
        // and discounts are all stored as doubles and come back through getDouble in the readers.
        if (item.getPackSize() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, item.getPackSize());
        }
        // Parameters 8 to 13 hold the three price and VAT pairs in the order tradePrice, vat,
        // dealerPrice, dealerVat, retailerPrice, rpVat. This matches the column list exactly, so
        // swapping two of these binds would silently store one value in the other's column.
        if (item.getTradePrice() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, item.getTradePrice());
        }
        if (item.getVat() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, item.getVat());
        }
        if (item.getDealerPrice() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, item.getDealerPrice());
        }
        if (item.getDealerVat() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, item.getDealerVat());
        }
        if (item.getRetailerPrice() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, item.getRetailerPrice());
        }
        if (item.getRpVat() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, item.getRpVat());
        }
        // productGroupId at parameter 14 is the first of the four ids the filter queries test. The
        // others are productTypeId at 5, productLineId at 20 and productBrandId at 23.
        if (item.getProductGroupId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, item.getProductGroupId());
        }
        if (item.getProductGroupName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, item.getProductGroupName());
        }
        // maxRetailPrice at parameter 16 is bound as a nullable double like the other prices, and
        // no query in this class filters or sorts on it.
        if (item.getMaxRetailPrice() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, item.getMaxRetailPrice());
        }
        // SQLite has no boolean type, so each Boolean is first turned into an Integer: TRUE gives
        // 1, FALSE gives 0 and null stays null. The null check then picks bindNull or bindLong.
        // For example, a discountApplicable of FALSE is stored as 0, and the readers turn it back
        // into FALSE because 0 != 0 is false.
        final Integer _tmp;
        _tmp = item.getDiscountApplicable() == null ? null : (item.getDiscountApplicable() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp);
        }
        // onlyPromotional at parameter 18 uses the same three-way mapping with its own temporary,
        // so each flag's conversion is independent and a null in one flag never changes another.
        final Integer _tmp_1;
        _tmp_1 = item.getOnlyPromotional() == null ? null : (item.getOnlyPromotional() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_1);
        }
        // productTagList is stored as one text value, exactly as getProductTagList returns it.
        // Nothing in this class splits or joins it, and the readers hand the same string back to
        // setProductTagList.
        if (item.getProductTagList() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, item.getProductTagList());
        }
        // productLineId at 20 and productLineName at 21 are separate columns. Only the id takes
        // part in the filter queries, so renaming a line changes nothing about which rows a filter
        // returns.
        if (item.getProductLineId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, item.getProductLineId());
        }
        if (item.getProductLineName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, item.getProductLineName());
        }
        // productBrand at 22 is a text column, distinct from productBrandId at 23 and
        // productBrandName at 24. Only productBrandId is used by the filters.
        if (item.getProductBrand() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, item.getProductBrand());
        }
        if (item.getProductBrandId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, item.getProductBrandId());
        }
        if (item.getProductBrandName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, item.getProductBrandName());
        }
        // description at 25 is the last text field before the discount block and follows the same
        // null-to-bindNull rule as the other strings.
        if (item.getDescription() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, item.getDescription());
        }
        // Parameters 26 to 34 hold three min, max and default discount triples: the general one
        // first, then the distributor one, then the dealer one, each bound as a nullable double in
        // that order.
        if (item.getMinDiscount() == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, item.getMinDiscount());
        }
        if (item.getMaxDiscount() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, item.getMaxDiscount());
        }
        if (item.getDefaultDiscount() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, item.getDefaultDiscount());
        }
        if (item.getMinDiscountDistributor() == null) {
          statement.bindNull(29);
        } else {
          statement.bindDouble(29, item.getMinDiscountDistributor());
        }
        if (item.getMaxDiscountDistributor() == null) {
          statement.bindNull(30);
        } else {
          statement.bindDouble(30, item.getMaxDiscountDistributor());
        }
        if (item.getDefaultDiscountDistributor() == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, item.getDefaultDiscountDistributor());
        }
        if (item.getMinDiscountDealer() == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, item.getMinDiscountDealer());
        }
        if (item.getMaxDiscountDealer() == null) {
          statement.bindNull(33);
        } else {
          statement.bindDouble(33, item.getMaxDiscountDealer());
        }
        if (item.getDefaultDiscountDealer() == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, item.getDefaultDiscountDealer());
        }
        // Parameter 35 is availableForPrimaryOrder, the column getPrimaryOrderProducts tests with
        // =1. Both a FALSE, stored here as 0, and a null, stored as NULL, fail that test when the
        // flag condition is active.
        final Integer _tmp_2;
        _tmp_2 = item.getAvailableForPrimaryOrder() == null ? null : (item.getAvailableForPrimaryOrder() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, _tmp_2);
        }
        // Index 36 is `availableForFenroBex`, with the same 1/0/null rule.
        // getFenroBexProducts tests it with =1.
        final Integer _tmp_3;
        _tmp_3 = item.getAvailableForFenroBex() == null ? null : (item.getAvailableForFenroBex() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, _tmp_3);
        }
        // imageUrlList at 37 is stored as a single string, like productTagList, and is read back
        // unchanged into setImageUrlList.
        if (item.getImageUrlList() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, item.getImageUrlList());
        }
        // unitVolume at 38 is a nullable double, bound with the same null check as the price
        // fields.
        if (item.getUnitVolume() == null) {
          statement.bindNull(38);
        } else {
          statement.bindDouble(38, item.getUnitVolume());
        }
        // Parameters 39 to 47 are three more min, max and default triples, holding discount
        // amounts for distributor, dealer and customer in turn. They are distinct columns from the
        // discount triples at 26 to 34, so values must not be swapped between the two blocks.
        if (item.getMinDiscountAmountForDistributor() == null) {
          statement.bindNull(39);
        } else {
          statement.bindDouble(39, item.getMinDiscountAmountForDistributor());
        }
        if (item.getMaxDiscountAmountForDistributor() == null) {
          statement.bindNull(40);
        } else {
          statement.bindDouble(40, item.getMaxDiscountAmountForDistributor());
        }
        if (item.getDefaultDiscountAmountForDistributor() == null) {
          statement.bindNull(41);
        } else {
          statement.bindDouble(41, item.getDefaultDiscountAmountForDistributor());
        }
        if (item.getMinDiscountAmountForDealer() == null) {
          statement.bindNull(42);
        } else {
          statement.bindDouble(42, item.getMinDiscountAmountForDealer());
        }
        if (item.getMaxDiscountAmountForDealer() == null) {
          statement.bindNull(43);
        } else {
          statement.bindDouble(43, item.getMaxDiscountAmountForDealer());
        }
        if (item.getDefaultDiscountAmountForDealer() == null) {
          statement.bindNull(44);
        } else {
          statement.bindDouble(44, item.getDefaultDiscountAmountForDealer());
        }
        if (item.getMinDiscountAmountForCustomer() == null) {
          statement.bindNull(45);
        } else {
          statement.bindDouble(45, item.getMinDiscountAmountForCustomer());
        }
        if (item.getMaxDiscountAmountForCustomer() == null) {
          statement.bindNull(46);
        } else {
          statement.bindDouble(46, item.getMaxDiscountAmountForCustomer());
        }
        if (item.getDefaultDiscountAmountForCustomer() == null) {
          statement.bindNull(47);
        } else {
          statement.bindDouble(47, item.getDefaultDiscountAmountForCustomer());
        }
        // From parameter 48 to 56 every field is text, including the order quantities and the
        // price formulas. A quantity is stored as the string its getter returns, not as a number,
        // so SQL comparisons on these columns would be text comparisons.
        if (item.getMeasurementUnit() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, item.getMeasurementUnit());
        }
        // distributorOrderQuantity at 49 and customerOrderQuantity at 53 are bound with
        // bindString. They sit on either side of the formula and quantity fields for the other
        // roles, in the column-list order.
        if (item.getDistributorOrderQuantity() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, item.getDistributorOrderQuantity());
        }
        if (item.getDistributorPriceFormula() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, item.getDistributorPriceFormula());
        }
        if (item.getGalriMexQuantity() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, item.getGalriMexQuantity());
        }
        if (item.getDealerPriceFormula() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, item.getDealerPriceFormula());
        }
        if (item.getCustomerOrderQuantity() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, item.getCustomerOrderQuantity());
        }
        if (item.getCustomerPriceFormula() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, item.getCustomerPriceFormula());
        }
        if (item.getMeasureUnitForPack() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, item.getMeasureUnitForPack());
        }
        if (item.getMeasurementUnitForUnit() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, item.getMeasurementUnitForUnit());
        }
        // Index 57 is `availableForGalriMex`, using the same 1/0/null flag conversion. No query
        // in this class filters on it.
        final Integer _tmp_4;
        _tmp_4 = item.getAvailableForGalriMex() == null ? null : (item.getAvailableForGalriMex() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(57);
        } else {
          statement.bindLong(57, _tmp_4);
        }
        // hasOffer is parameter 58, the last placeholder. getPrimaryOrderProducts and
        // getFenroBexProducts keep only rows where this column is 1 whenever their hasOffer
        // argument is non-null.
        final Integer _tmp_5;
        _tmp_5 = item.getHasOffer() == null ? null : (item.getHasOffer() ? 1 : 0);
        if (_tmp_5 == null) {
          statement.bindNull(58);
        } else {
          statement.bindLong(58, _tmp_5);
        }
      }
    };
    // A DELETE with no WHERE clause removes every row in products. Because every LiveData query in
    // this class watches that table, they all rerun and emit empty results afterwards.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The SQL text is returned on demand, and the helper compiles it once and reuses the
        // compiled statement for later deleteAll calls.
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
    // The statement helper for deleteById, holding one placeholder that is bound fresh on each
    // call.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The match is on `id` with a plain equals, so several rows sharing the same `id` are all
        // removed by one execution.
        final String _query = "DELETE FROM products WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Removes rows whose `id` equals the argument inside a transaction of its own. Observers
   * therefore see the deletion all at once when it commits, and the LiveData queries refresh
   * afterwards.
   */
  @Override
  public void deleteById(final Long itemIds) {
    // Throws if the calling thread is inside a Room suspending transaction. This method blocks on
    // the calling thread and is meant to run outside that mode.
    database.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement. It must go back through release in the
    // finally block; otherwise later calls would each get a newly compiled statement instead of
    // reusing this one.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens. A null id binds NULL, and `id = NULL` matches
    // nothing in SQL, so the delete then succeeds while removing zero rows.
    if (itemIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, itemIds);
    }
    // Opening the transaction after binding keeps it as short as the single delete, and observers
    // of products are notified only after endTransaction commits.
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the value is dropped here.
      // Callers learn nothing about whether any row matched.
      _stmt.executeUpdateDelete();
      // Marking success is what makes endTransaction commit. If the delete throws, this line is
      // skipped and endTransaction rolls the change back.
      database.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, even when the delete
      // throws. The exception still propagates to the caller afterwards.
      database.endTransaction();
      // The statement is released only after the transaction ends, returning it to the helper for
      // the next deleteById call whether or not the delete succeeded.
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Follows the same acquire, transaction and release sequence as deleteById, with nothing to
   * bind. Every row is removed, and on an already empty table the call still commits, having
   * removed nothing.
   */
  @Override
  public void deleteAll() {
    // The same suspending-transaction guard as the other synchronous writers, run before any
    // statement is acquired.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Returns the count of deleted rows, which is discarded here, as in deleteById.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Closing the transaction before releasing the statement mirrors deleteById; both steps run
      // even if the delete fails.
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs the inherited replaceById inside one transaction, so every write it makes through this
   * database on this thread joins that transaction and commits or rolls back as one unit.
   */
  @Override
  public void replaceById(final Long itemIds, final CartItem item) {
    // The transaction is opened here rather than in the base method. Any nested transaction the
    // base method begins on the same database joins this outer one instead of committing on its
    // own.
    database.beginTransaction();
    try {
      // If the base method throws, setTransactionSuccessful is never reached and endTransaction
      // rolls back everything it changed. The exception still reaches the caller.
      super.replaceById(itemIds, item);
      database.setTransactionSuccessful();
    } finally {
      // Closing in finally guarantees the transaction ends on both the success and the failure
      // path, so the database is never left with an open transaction from this call.
      database.endTransaction();
    }
  }

  /**
   * Builds and binds the query now but runs nothing until the returned LiveData has an active
   * observer. From then on the Callable runs on Room's query executor and reruns after each change
   * to products. The value is one CartItem whose `id` equals itemId, or null when no row matches.
   */
  @Override
  public LiveData<CartItem> getById(final Long itemId) {
    // Every column is selected under an alias equal to its own name, and the getColumnIndexOrThrow
    // lookups below search for exactly these aliases. The WHERE tests `id`, not `__id`.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products WHERE id=?";
    // One argument slot. The RoomSQLiteQuery comes from a shared pool and stays held for as long
    // as the LiveData lives, since each rerun needs the same bound statement; it goes back to the
    // pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, here, so every rerun uses the same value. A null itemId binds NULL,
    // and `id=NULL` never matches, so the LiveData then always emits null.
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, itemId);
    }
    // The table array names what to watch: any write to products, including this class's own
    // insert and delete methods, marks the query stale and triggers a rerun while observed. false
    // means the Callable is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<CartItem>() {
      @Override
      public CartItem call() {
        // Runs the pooled statement and returns a fresh cursor per rerun. false asks DBUtil not to
        // copy the cursor, and the null means no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved by alias once per run rather than per row. Each lookup
          // throws if its alias is missing from the result, so a renamed column fails here instead
          // of sending data to the wrong setter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          // Both `__id` and `id` exist, so their index variables differ only by the _1 suffix: the
          // first feeds setRowId and the second setId.
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradePrice");
          final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = CursorUtil.getColumnIndexOrThrow(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfMinDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = CursorUtil.getColumnIndexOrThrow(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOffer");
          // _result is final and assigned on both branches below, so the compiler checks that the
          // method always returns either a filled item or null.
          final CartItem _result;
          // Only the first row is used. Since the SQL has no ORDER BY, if several rows share the
          // same `id`, SQLite's scan order decides which one is returned.
          if (_cursor.moveToFirst()) {
            _result = new CartItem();
            final Long _tmpId;
            // Each numeric column gets an isNull check first, so a NULL comes back as a null Long
            // or Double rather than the primitive value getLong or getDouble would produce.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            // `__id` goes to setRowId and `id` to setId, mirroring bind parameters 1 and 2, so an
            // item read here and saved again writes both values back to the same columns.
            _result.setRowId(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _result.setId(_tmpId_1);
            final String _tmpName;
            // Text columns skip the isNull check and pass whatever getString returns straight to
            // the setter.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result.setCode(_tmpCode);
            // productTypeId is read with getLong only after the NULL test, so a product stored
            // without a type comes back with a null id, not 0.
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _result.setProductTypeId(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _result.setProductTypeName(_tmpProductTypeName);
            // packSize and the price fields are read through getDouble behind the same NULL test.
            // A stored 12.5 returns as 12.5, and a NULL as null.
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _result.setPackSize(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _result.setTradePrice(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _result.setVat(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _result.setDealerPrice(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _result.setDealerVat(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _result.setRetailerPrice(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _result.setRpVat(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _result.setProductGroupId(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _result.setProductGroupName(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _result.setMaxRetailPrice(_tmpMaxRetailPrice);
            // Booleans come back in two steps: the column is read as a nullable Integer, then any
            // non-zero value becomes TRUE. A stored 1 gives TRUE, 0 gives FALSE, NULL stays null,
            // and a stray 2 would also read as TRUE.
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            _tmpDiscountApplicable = _tmp == null ? null : _tmp != 0;
            _result.setDiscountApplicable(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.setOnlyPromotional(_tmpOnlyPromotional);
            // productTagList returns to the item as the same single string that bind stored at
            // parameter 19.
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _result.setProductTagList(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _result.setProductLineId(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _result.setProductLineName(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _result.setProductBrand(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _result.setProductBrandId(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _result.setProductBrandName(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            // The nine discount fields follow in the same order as bind parameters 26 to 34:
            // general, then distributor, then dealer, each as min, max and default.
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _result.setMinDiscount(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _result.setMaxDiscount(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _result.setDefaultDiscount(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _result.setMinDiscountDistributor(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _result.setMaxDiscountDistributor(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _result.setDefaultDiscountDistributor(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _result.setMinDiscountDealer(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _result.setMaxDiscountDealer(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _result.setDefaultDiscountDealer(_tmpDefaultDiscountDealer);
            // availableForPrimaryOrder uses its own temporary, _tmp_2, matching the numbering in
            // bind. Each flag converts independently, so a NULL here leaves the other flags
            // untouched.
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_2 == null ? null : _tmp_2 != 0;
            _result.setAvailableForPrimaryOrder(_tmpAvailableForPrimaryOrder);
            // availableForFenroBex is read with the same non-zero test, so whatever integer was
            // stored, only 0 reads back as FALSE.
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_3 == null ? null : _tmp_3 != 0;
            _result.setAvailableForFenroBex(_tmpAvailableForFenroBex);
            // imageUrlList comes back as the single string stored at parameter 37, without
            // splitting.
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _result.setImageUrlList(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _result.setUnitVolume(_tmpUnitVolume);
            // The nine discount-amount fields mirror bind parameters 39 to 47, for distributor,
            // dealer and customer in turn.
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _result.setMinDiscountAmountForDistributor(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _result.setMaxDiscountAmountForDistributor(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _result.setDefaultDiscountAmountForDistributor(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _result.setMinDiscountAmountForDealer(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _result.setMaxDiscountAmountForDealer(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _result.setDefaultDiscountAmountForDealer(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _result.setMinDiscountAmountForCustomer(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _result.setMaxDiscountAmountForCustomer(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _result.setDefaultDiscountAmountForCustomer(_tmpDefaultDiscountAmountForCustomer);
            // The text fields from measurementUnit to measurementUnitForUnit are read with
            // getString. A quantity stored as "12" comes back as that string, not as a number.
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _result.setMeasurementUnit(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _result.setDistributorOrderQuantity(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _result.setDistributorPriceFormula(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _result.setGalriMexQuantity(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _result.setDealerPriceFormula(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _result.setCustomerOrderQuantity(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _result.setCustomerPriceFormula(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _result.setMeasureUnitForPack(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _result.setMeasurementUnitForUnit(_tmpMeasurementUnitForUnit);
            // availableForGalriMex is the fifth flag and, like the others, reads TRUE for any
            // non-zero stored value.
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_4 == null ? null : _tmp_4 != 0;
            _result.setAvailableForGalriMex(_tmpAvailableForGalriMex);
            // hasOffer is the last column mapped; after this, the item holds all 58 columns of the
            // row.
            final Boolean _tmpHasOffer;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_5 == null ? null : _tmp_5 != 0;
            _result.setHasOffer(_tmpHasOffer);
          } else {
            // No row has this id, so the LiveData emits null. Observers must handle a null value,
            // for example after deleteById removes the item they were showing.
            _result = null;
          }
          // The value is returned from inside try so the finally below still closes the cursor
          // before the LiveData receives it.
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or a column lookup throws. The statement
          // is not released here because later reruns need it.
          _cursor.close();
        }
      }

      // Returns the pooled query once the Callable is garbage collected, which can happen only
      // after the LiveData holding it is no longer referenced. Until then the query keeps its pool
      // slot.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same observation setup as getById, but with no WHERE clause and no arguments. Each
   * run returns every row as a fresh list of new CartItem objects, in SQLite's default scan order,
   * and an empty table yields an empty list rather than null.
   */
  @Override
  public LiveData<List<CartItem>> getAll() {
    // The same 58 aliased columns as getById, so the index lookups and setters below line up with
    // the same names; only the WHERE clause is absent.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products";
    // Zero arguments, since the SQL has no placeholders, but acquire still takes a query object
    // from the pool, and finalize later returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the products table is watched, so the list refreshes after inserts, replacements and
    // deletes made through this class.
    return database.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() {
        // Each rerun opens a new cursor and builds a brand-new list. Lists emitted earlier are not
        // changed afterwards, so an observer may keep and compare them.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The lookups run once per execution, before the loop, so their cost does not grow with
          // the number of rows.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradePrice");
          final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = CursorUtil.getColumnIndexOrThrow(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfMinDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = CursorUtil.getColumnIndexOrThrow(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOffer");
          // The list capacity is set to the row count up front, so adding rows in the loop never
          // needs to resize it.
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once,
          // and the loop body never runs for an empty result.
          while(_cursor.moveToNext()) {
            final CartItem _item;
            // A new CartItem is created per row. No object is shared between rows or between
            // reruns, so changing one emitted item does not affect another.
            _item = new CartItem();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            // The rowId and id mapping is the same as in getById: `__id` to setRowId, `id` to
            // setId.
            _item.setRowId(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.setId(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _item.setProductTypeId(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _item.setProductTypeName(_tmpProductTypeName);
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _item.setPackSize(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _item.setTradePrice(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _item.setVat(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _item.setDealerPrice(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _item.setDealerVat(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _item.setRetailerPrice(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _item.setRpVat(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _item.setProductGroupId(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _item.setProductGroupName(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _item.setMaxRetailPrice(_tmpMaxRetailPrice);
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            // For example, a discountApplicable column holding 0 becomes FALSE, one holding 1
            // becomes TRUE, and NULL gives null; the setter receives that Boolean unchanged.
            _tmpDiscountApplicable = _tmp == null ? null : _tmp != 0;
            _item.setDiscountApplicable(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setOnlyPromotional(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _item.setProductTagList(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.setProductLineId(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.setProductLineName(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _item.setProductBrand(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _item.setProductBrandId(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _item.setProductBrandName(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _item.setMinDiscount(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _item.setMaxDiscount(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _item.setDefaultDiscount(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _item.setMinDiscountDistributor(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _item.setMaxDiscountDistributor(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _item.setDefaultDiscountDistributor(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _item.setMinDiscountDealer(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _item.setMaxDiscountDealer(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _item.setDefaultDiscountDealer(_tmpDefaultDiscountDealer);
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setAvailableForPrimaryOrder(_tmpAvailableForPrimaryOrder);
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setAvailableForFenroBex(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _item.setImageUrlList(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _item.setUnitVolume(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _item.setMinDiscountAmountForDistributor(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _item.setMaxDiscountAmountForDistributor(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _item.setDefaultDiscountAmountForDistributor(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _item.setMinDiscountAmountForDealer(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _item.setMaxDiscountAmountForDealer(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _item.setDefaultDiscountAmountForDealer(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _item.setMinDiscountAmountForCustomer(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _item.setMaxDiscountAmountForCustomer(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _item.setDefaultDiscountAmountForCustomer(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _item.setMeasurementUnit(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _item.setDistributorOrderQuantity(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _item.setDistributorPriceFormula(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _item.setGalriMexQuantity(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _item.setDealerPriceFormula(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _item.setCustomerOrderQuantity(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _item.setCustomerPriceFormula(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _item.setMeasureUnitForPack(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _item.setMeasurementUnitForUnit(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setAvailableForGalriMex(_tmpAvailableForGalriMex);
            final Boolean _tmpHasOffer;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setHasOffer(_tmpHasOffer);
            // The item is added only after all 58 fields are set, so the list never holds a
            // half-filled CartItem.
            _result.add(_item);
          }
          // Returned from inside try, so the cursor below is closed before Room posts the list to
          // observers.
          return _result;
        } finally {
          // Closing in finally releases the cursor even if a lookup or a setter throws part way
          // through the rows.
          _cursor.close();
        }
      }

      // Returns the argument-less pooled query when the Callable is collected, as in getById.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns products matching every non-null filter among group, brand, line and type. A null
   * argument leaves that column unconstrained, so passing all four as null returns the whole
   * table, as getAll does.
   */
  @Override
  public LiveData<List<CartItem>> getByFilters(final Long productGroupId,
      final Long productBrandId, final Long productLineId, final Long productTypeId) {
    // The WHERE clause has four clauses of the form (? IS NULL OR column = ?), eight placeholders
    // in all. The first placeholder of each pair turns the clause off when it is NULL, and the
    // second supplies the value to compare. A row whose column is NULL passes only when its filter
    // is null, because NULL = value is never true.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products WHERE (? IS NULL OR products.productGroupId = ? ) AND (? IS NULL OR products.productBrandId = ? )AND (? IS NULL OR products.productLineId = ? )AND (? IS NULL OR products.productTypeId = ?) ";
    // The 8 must equal the number of placeholders in the SQL, since each of the four filters is
    // bound at two consecutive indexes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // Example: productGroupId 5 with the rest null binds 5, 5, then NULL six times. The first
    // clause becomes (5 IS NULL OR productGroupId = 5), which keeps only group 5, while the other
    // three reduce to true.
    if (productGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productGroupId);
    }
    // Index 2 receives the same productGroupId as index 1. The two must stay equal: the first
    // decides whether the clause applies, and the second is the value compared.
    _argIndex = 2;
    if (productGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productGroupId);
    }
    _argIndex = 3;
    // Indexes 3 and 4 carry productBrandId for the second clause, bound with the same
    // null-or-value rule.
    if (productBrandId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productBrandId);
    }
    _argIndex = 4;
    if (productBrandId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productBrandId);
    }
    _argIndex = 5;
    // Indexes 5 and 6 carry productLineId for the third clause.
    if (productLineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productLineId);
    }
    _argIndex = 6;
    if (productLineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productLineId);
    }
    _argIndex = 7;
    // Indexes 7 and 8 carry productTypeId for the last clause, completing all eight placeholders.
    if (productTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productTypeId);
    }
    _argIndex = 8;
    if (productTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productTypeId);
    }
    // The filter values are fixed for the life of this LiveData, and reruns reuse them. Showing a
    // different filter set means calling again and observing the new LiveData.
    return database.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() {
        // Each rerun executes the already bound statement, so only the table contents can change
        // the result, never the filters.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The same alias lookups as getAll; the extra WHERE clause changes which rows appear,
          // not which columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradePrice");
          final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = CursorUtil.getColumnIndexOrThrow(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfMinDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = CursorUtil.getColumnIndexOrThrow(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOffer");
          // Sized to the number of rows that passed all four clauses, which is zero when no
          // product matches; the result is then an empty list.
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          // Row order is whatever SQLite produces for the filtered scan; this SQL has no ORDER BY,
          // so callers that need a fixed order must sort the list themselves.
          while(_cursor.moveToNext()) {
            final CartItem _item;
            _item = new CartItem();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            // Row identity is mapped first, as in the other queries, so every item carries both
            // `__id` and `id`.
            _item.setRowId(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.setId(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _item.setProductTypeId(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _item.setProductTypeName(_tmpProductTypeName);
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _item.setPackSize(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _item.setTradePrice(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _item.setVat(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _item.setDealerPrice(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _item.setDealerVat(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _item.setRetailerPrice(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _item.setRpVat(_tmpRpVat);
            // productGroupId is read back here. For rows reaching this point with a non-null group
            // filter, it always equals that filter value.
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _item.setProductGroupId(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _item.setProductGroupName(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _item.setMaxRetailPrice(_tmpMaxRetailPrice);
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            // The same non-zero test as the other readers; filtering on the four ids does not
            // touch any flag column.
            _tmpDiscountApplicable = _tmp == null ? null : _tmp != 0;
            _item.setDiscountApplicable(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setOnlyPromotional(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _item.setProductTagList(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.setProductLineId(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.setProductLineName(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _item.setProductBrand(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _item.setProductBrandId(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _item.setProductBrandName(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _item.setMinDiscount(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _item.setMaxDiscount(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _item.setDefaultDiscount(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _item.setMinDiscountDistributor(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _item.setMaxDiscountDistributor(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _item.setDefaultDiscountDistributor(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _item.setMinDiscountDealer(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _item.setMaxDiscountDealer(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _item.setDefaultDiscountDealer(_tmpDefaultDiscountDealer);
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setAvailableForPrimaryOrder(_tmpAvailableForPrimaryOrder);
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setAvailableForFenroBex(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _item.setImageUrlList(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _item.setUnitVolume(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _item.setMinDiscountAmountForDistributor(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _item.setMaxDiscountAmountForDistributor(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _item.setDefaultDiscountAmountForDistributor(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _item.setMinDiscountAmountForDealer(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _item.setMaxDiscountAmountForDealer(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _item.setDefaultDiscountAmountForDealer(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _item.setMinDiscountAmountForCustomer(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _item.setMaxDiscountAmountForCustomer(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _item.setDefaultDiscountAmountForCustomer(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _item.setMeasurementUnit(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _item.setDistributorOrderQuantity(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _item.setDistributorPriceFormula(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _item.setGalriMexQuantity(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _item.setDealerPriceFormula(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _item.setCustomerOrderQuantity(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _item.setCustomerPriceFormula(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _item.setMeasureUnitForPack(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _item.setMeasurementUnitForUnit(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setAvailableForGalriMex(_tmpAvailableForGalriMex);
            final Boolean _tmpHasOffer;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setHasOffer(_tmpHasOffer);
            // Items are appended in cursor order, so the list follows the query's row order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the eight-argument pooled query when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Extends the four getByFilters clauses with two flag conditions, on availableForPrimaryOrder
   * and on hasOffer, for ten placeholders in all. The id filters behave exactly as in
   * getByFilters.
   */
  @Override
  public LiveData<List<CartItem>> getPrimaryOrderProducts(final Long productGroupId,
      final Long productBrandId, final Long productLineId, final Long productTypeId,
      final Boolean availableForPrimaryOrder, final Boolean hasOffer) {
    // The ninth and tenth clauses have the form (? IS NULL OR column=1). The bound value is only
    // tested for NULL and never compared with the column, which is fixed at 1 in the SQL text.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products WHERE (? IS NULL OR products.productGroupId = ? ) AND (? IS NULL OR products.productBrandId = ? )AND (? IS NULL OR products.productLineId = ? )AND (? IS NULL OR products.productTypeId = ?) AND (? IS NULL OR products.availableForPrimaryOrder=1 )AND (? IS NULL OR products.hasOffer=1 )";
    // Ten argument slots: eight for the id pairs and one each for the two flags.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    if (productGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productGroupId);
    }
    _argIndex = 2;
    if (productGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productGroupId);
    }
    _argIndex = 3;
    if (productBrandId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productBrandId);
    }
    _argIndex = 4;
    if (productBrandId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productBrandId);
    }
    _argIndex = 5;
    if (productLineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productLineId);
    }
    _argIndex = 6;
    if (productLineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productLineId);
    }
    _argIndex = 7;
    if (productTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productTypeId);
    }
    _argIndex = 8;
    if (productTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productTypeId);
    }
    // Index 9 is the first and only placeholder of the availableForPrimaryOrder clause, unlike the
    // ids, which are bound twice.
    _argIndex = 9;
    final Integer _tmp;
    // The flag becomes 1 or 0 only to decide between NULL and non-NULL. Because the SQL just asks
    // IS NULL, TRUE and FALSE both keep only rows whose availableForPrimaryOrder is 1, and null
    // drops the condition.
    _tmp = availableForPrimaryOrder == null ? null : (availableForPrimaryOrder ? 1 : 0);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Index 10 carries the hasOffer flag for the last clause.
    _argIndex = 10;
    final Integer _tmp_1;
    // Example: hasOffer FALSE binds 0, so (0 IS NULL OR products.hasOffer=1) reduces to
    // hasOffer=1. A caller that wants rows regardless of offers passes null.
    _tmp_1 = hasOffer == null ? null : (hasOffer ? 1 : 0);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The binding is done once here; every rerun applies the same ten values.
    return database.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() {
        // Runs the ten-argument statement; the rows returned already satisfy all six clauses.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradePrice");
          final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = CursorUtil.getColumnIndexOrThrow(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfMinDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = CursorUtil.getColumnIndexOrThrow(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOffer");
          // An empty list results when no row passes, for example when hasOffer is non-null and no
          // product has hasOffer stored as 1.
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CartItem _item;
            _item = new CartItem();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setRowId(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.setId(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _item.setProductTypeId(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _item.setProductTypeName(_tmpProductTypeName);
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _item.setPackSize(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _item.setTradePrice(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _item.setVat(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _item.setDealerPrice(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _item.setDealerVat(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _item.setRetailerPrice(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _item.setRpVat(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _item.setProductGroupId(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _item.setProductGroupName(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _item.setMaxRetailPrice(_tmpMaxRetailPrice);
            // The row flags are read into _tmp_2 through _tmp_7 here. They are separate from _tmp
            // and _tmp_1 in the enclosing method, which hold the two bound flag arguments.
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            _tmpDiscountApplicable = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setDiscountApplicable(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setOnlyPromotional(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _item.setProductTagList(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.setProductLineId(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.setProductLineName(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _item.setProductBrand(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _item.setProductBrandId(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _item.setProductBrandName(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _item.setMinDiscount(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _item.setMaxDiscount(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _item.setDefaultDiscount(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _item.setMinDiscountDistributor(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _item.setMaxDiscountDistributor(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _item.setDefaultDiscountDistributor(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _item.setMinDiscountDealer(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _item.setMaxDiscountDealer(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _item.setDefaultDiscountDealer(_tmpDefaultDiscountDealer);
            // When the availableForPrimaryOrder argument was non-null, every row reaching here
            // stored 1, so this reads TRUE. With a null argument, rows holding 0 or NULL come
            // through as FALSE or null.
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setAvailableForPrimaryOrder(_tmpAvailableForPrimaryOrder);
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setAvailableForFenroBex(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _item.setImageUrlList(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _item.setUnitVolume(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _item.setMinDiscountAmountForDistributor(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _item.setMaxDiscountAmountForDistributor(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _item.setDefaultDiscountAmountForDistributor(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _item.setMinDiscountAmountForDealer(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _item.setMaxDiscountAmountForDealer(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _item.setDefaultDiscountAmountForDealer(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _item.setMinDiscountAmountForCustomer(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _item.setMaxDiscountAmountForCustomer(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _item.setDefaultDiscountAmountForCustomer(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _item.setMeasurementUnit(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _item.setDistributorOrderQuantity(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _item.setDistributorPriceFormula(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _item.setGalriMexQuantity(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _item.setDealerPriceFormula(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _item.setCustomerOrderQuantity(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _item.setCustomerPriceFormula(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _item.setMeasureUnitForPack(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _item.setMeasurementUnitForUnit(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_6 == null ? null : _tmp_6 != 0;
            _item.setAvailableForGalriMex(_tmpAvailableForGalriMex);
            // Likewise, a non-null hasOffer argument means every row here has hasOffer stored as
            // 1, so the item's hasOffer reads TRUE.
            final Boolean _tmpHasOffer;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_7 == null ? null : _tmp_7 != 0;
            _item.setHasOffer(_tmpHasOffer);
            // Each fully mapped item is appended in cursor order.
            _result.add(_item);
          }
          // The list is returned before the finally closes the cursor.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the ten-argument pooled query when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Mirrors getPrimaryOrderProducts, with availableForFenroBex in the ninth condition. A
   * non-null flag, true or false, keeps only rows where availableForFenroBex is 1. Null id
   * and flag arguments each drop their condition.
   */
  @Override
  public LiveData<List<CartItem>> getFenroBexProducts(final Long productGroupId,
      final Long productBrandId, final Long productLineId, final Long productTypeId,
      final Boolean availableForFenroBex, final Boolean hasOffer) {
    // The selected columns and their aliases match getPrimaryOrderProducts exactly, so the mapping
    // below reads the same 58 names. Only the column tested in the ninth clause differs.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products WHERE (? IS NULL OR products.productGroupId = ? ) AND (? IS NULL OR products.productBrandId = ? )AND (? IS NULL OR products.productLineId = ? )AND (? IS NULL OR products.productTypeId = ?) AND (? IS NULL OR products.availableForFenroBex=1 )AND (? IS NULL OR products.hasOffer=1 )";
    // Ten argument slots, laid out as in getPrimaryOrderProducts: four id pairs, then the two
    // flags.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    // The eight id placeholders are bound exactly as in getByFilters, each id twice.
    int _argIndex = 1;
    if (productGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productGroupId);
    }
    _argIndex = 2;
    if (productGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productGroupId);
    }
    _argIndex = 3;
    if (productBrandId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productBrandId);
    }
    _argIndex = 4;
    if (productBrandId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productBrandId);
    }
    _argIndex = 5;
    if (productLineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productLineId);
    }
    _argIndex = 6;
    if (productLineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productLineId);
    }
    _argIndex = 7;
    if (productTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productTypeId);
    }
    _argIndex = 8;
    if (productTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productTypeId);
    }
    // Index 9 takes the availableForFenroBex argument, which only switches the ninth clause on or
    // off.
    _argIndex = 9;
    final Integer _tmp;
    // TRUE becomes 1, FALSE becomes 0, and null stays NULL; only the NULL case removes the clause
    // from effect.
    _tmp = availableForFenroBex == null ? null : (availableForFenroBex ? 1 : 0);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Index 10 holds the hasOffer flag, with the same on-or-off behaviour as in
    // getPrimaryOrderProducts.
    _argIndex = 10;
    final Integer _tmp_1;
    _tmp_1 = hasOffer == null ? null : (hasOffer ? 1 : 0);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The bound values stay fixed for this LiveData's lifetime, and the products table is the only
    // table watched.
    return database.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() {
        // Each rerun executes the same bound ten-argument statement against the current table
        // contents.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = CursorUtil.getColumnIndexOrThrow(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tradePrice");
          final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = CursorUtil.getColumnIndexOrThrow(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = CursorUtil.getColumnIndexOrThrow(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfMinDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = CursorUtil.getColumnIndexOrThrow(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOffer");
          // Sized to the rows that passed all six clauses; no matches gives an empty list, not
          // null.
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CartItem _item;
            _item = new CartItem();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setRowId(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.setId(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _item.setProductTypeId(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _item.setProductTypeName(_tmpProductTypeName);
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _item.setPackSize(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _item.setTradePrice(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _item.setVat(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _item.setDealerPrice(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _item.setDealerVat(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _item.setRetailerPrice(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _item.setRpVat(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _item.setProductGroupId(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _item.setProductGroupName(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _item.setMaxRetailPrice(_tmpMaxRetailPrice);
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            _tmpDiscountApplicable = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setDiscountApplicable(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setOnlyPromotional(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _item.setProductTagList(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.setProductLineId(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.setProductLineName(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _item.setProductBrand(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _item.setProductBrandId(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _item.setProductBrandName(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _item.setMinDiscount(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _item.setMaxDiscount(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _item.setDefaultDiscount(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _item.setMinDiscountDistributor(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _item.setMaxDiscountDistributor(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _item.setDefaultDiscountDistributor(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _item.setMinDiscountDealer(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _item.setMaxDiscountDealer(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _item.setDefaultDiscountDealer(_tmpDefaultDiscountDealer);
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setAvailableForPrimaryOrder(_tmpAvailableForPrimaryOrder);
            // availableForFenroBex is read back with the non-zero test. With a non-null flag
            // argument, every surviving row stored 1, so it reads TRUE.
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            // NULL in the column becomes a null Boolean, which can only happen when the flag
            // argument was null and the ninth clause was off.
            _tmpAvailableForFenroBex = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setAvailableForFenroBex(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _item.setImageUrlList(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _item.setUnitVolume(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _item.setMinDiscountAmountForDistributor(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _item.setMaxDiscountAmountForDistributor(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _item.setDefaultDiscountAmountForDistributor(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _item.setMinDiscountAmountForDealer(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _item.setMaxDiscountAmountForDealer(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _item.setDefaultDiscountAmountForDealer(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _item.setMinDiscountAmountForCustomer(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _item.setMaxDiscountAmountForCustomer(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _item.setDefaultDiscountAmountForCustomer(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _item.setMeasurementUnit(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _item.setDistributorOrderQuantity(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _item.setDistributorPriceFormula(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _item.setGalriMexQuantity(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _item.setDealerPriceFormula(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _item.setCustomerOrderQuantity(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _item.setCustomerPriceFormula(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _item.setMeasureUnitForPack(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _item.setMeasurementUnitForUnit(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_6 == null ? null : _tmp_6 != 0;
            _item.setAvailableForGalriMex(_tmpAvailableForGalriMex);
            final Boolean _tmpHasOffer;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_7 == null ? null : _tmp_7 != 0;
            _item.setHasOffer(_tmpHasOffer);
            // Items are appended in cursor order after all fields are set.
            _result.add(_item);
          }
          // Returned inside try so the finally below still closes the cursor.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns this query's pooled statement when the Callable is collected, as in the other
      // readers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes one item in its own transaction through the shared insertion adapter. Because of OR
   * REPLACE, an item that conflicts with an existing row overwrites it, and observers of products
   * are notified after the commit.
   */
  @Override
  public void insert(final CartItem products) {
    // The same suspending-transaction guard as the delete methods, checked before the transaction
    // opens.
    database.assertNotSuspendingTransaction();
    // Even a single-row insert is wrapped in a transaction, so the adapter's execution and the
    // change notice for observers happen as one committed step.
    database.beginTransaction();
    try {
      // The adapter binds the item's 58 fields and executes the shared statement. If binding or
      // execution throws, success is never marked, and endTransaction rolls back.
      insertAdapter.insert(products);
      // Marking success here is what lets endTransaction commit the row.
      database.setTransactionSuccessful();
    } finally {
      // The transaction is closed on every path; on failure the exception continues to the caller
      // after the rollback.
      database.endTransaction();
    }
  }

  /**
   * All items go through one transaction, so either the whole list is written or, on a failure
   * part way through, none of it is. Items that conflict with earlier ones replace them, so among
   * duplicate keys the last item in the list wins.
   */
  @Override
  public void insertAll(final List<CartItem> products) {
    // The guard runs once for the whole list, before the single transaction opens.
    database.assertNotSuspendingTransaction();
    // One transaction for the batch keeps every row write and the observer notification inside a
    // single commit.
    database.beginTransaction();
    try {
      // The list overload loops over the items, binding and executing the same compiled statement
      // for each one, rather than building one multi-row INSERT.
      insertAdapter.insert(products);
      // Reached only after every item has been written; one failing item skips this line and rolls
      // back the whole batch.
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends on every path, and a failure leaves the table as it was before the
      // call.
      database.endTransaction();
    }
  }
}
