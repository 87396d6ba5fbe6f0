package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.CartItem;

/**
 * DAO for the `products` table, where each row maps to one CartItem. Writes go through one insert
 * adapter and two shared delete statements, all built once in the constructor. Reads return
 * LiveData objects, and each one's query runs inside the call() of a Callable.
 */
public final class ProductDaoImpl extends ProductDaoBase {
  /**
   * The constructor passes this same instance to the adapter and to both delete statements, so
   * every method here works against one database object.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused by insert and insertAll. Its statement text in d() and its binding code
   * in g() must name the same 58 columns in the same order.
   */
  private final EntityInsertionAdapter<CartItem> insertAdapter;

  /**
   * Wraps "DELETE FROM products", which has no placeholder, so deleteAll binds nothing before
   * running it.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Wraps a statement with a single placeholder. deleteById binds it at index 1 on every call
   * before running it.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * The constructor only creates the anonymous subclasses. It calls none of their methods, so no
   * SQL runs while this object is being built.
   */
  public ProductDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<CartItem>(database) {
      // Supplies the statement text. The order of its placeholders is the contract that g()
      // follows when binding.
      @Override
      public String d() {
        // In SQLite, INSERT OR REPLACE removes an existing row that clashes with the new one on a
        // uniqueness or primary-key constraint, then stores the new row; it does not fail. All 58
        // columns are written, so a replaced row keeps nothing from the old one. There are 58
        // names and 58 placeholders, and placeholder n takes the value g() binds at index n.
        // Adding, dropping or moving a column here needs the same change in g(), in every SELECT
        // below and in every reader.
        return "INSERT OR REPLACE INTO `products` (`__id`,`id`,`name`,`code`,`productTypeId`,`productTypeName`,`packSize`,`tradePrice`,`vat`,`dealerPrice`,`dealerVat`,`retailerPrice`,`rpVat`,`productGroupId`,`productGroupName`,`maxRetailPrice`,`discountApplicable`,`onlyPromotional`,`productTagList`,`productLineId`,`productLineName`,`productBrand`,`productBrandId`,`productBrandName`,`description`,`minDiscount`,`maxDiscount`,`defaultDiscount`,`minDiscountDistributor`,`maxDiscountDistributor`,`defaultDiscountDistributor`,`minDiscountDealer`,`maxDiscountDealer`,`defaultDiscountDealer`,`availableForPrimaryOrder`,`availableForFenroBex`,`imageUrlList`,`unitVolume`,`minDiscountAmountForDistributor`,`maxDiscountAmountForDistributor`,`defaultDiscountAmountForDistributor`,`minDiscountAmountForDealer`,`maxDiscountAmountForDealer`,`defaultDiscountAmountForDealer`,`minDiscountAmountForCustomer`,`maxDiscountAmountForCustomer`,`defaultDiscountAmountForCustomer`,`measurementUnit`,`distributorOrderQuantity`,`distributorPriceFormula`,`galriMexQuantity`,`dealerPriceFormula`,`customerOrderQuantity`,`customerPriceFormula`,`measureUnitForPack`,`measurementUnitForUnit`,`availableForGalriMex`,`hasOffer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills one placeholder per column for the CartItem being written. Every column has the same
      // shape: a null getter result takes the W branch with only the index, and any other value is
      // passed along with its index. Which of z, k or o carries a value follows how the readers
      // fetch that column. Columns read with getLong or getInt use z, columns read with getString
      // use k, and columns read with getDouble use o. A new column has to keep that pairing.
      @Override
      public void g(n0.f_2 statement, CartItem item) {
        // Index 1 is `__id`, the first name in the column list. Its value comes from e0(), and the
        // readers below put the `__id` value back through l1().
        if (item.e0() == null) {
          statement.W(1);
        } else {
          statement.z(1, item.e0());
        }
        // Index 2 is `id`, the column that getById and deleteById match on. The readers set it
        // through B0().
        if (item.u() == null) {
          statement.W(2);
        } else {
          statement.z(2, item.u());
        }
        // Index 3 is `name`, a text column, so it goes through k.
        if (item.M() == null) {
          statement.W(3);
        } else {
          statement.k(3, item.M());
        }
        // Index 4 is `code`, also text.
        if (item.d() == null) {
          statement.W(4);
        } else {
          statement.k(4, item.d());
        }
        // Index 5 is `productTypeId`. The fourth filter pair in getByFilters and in both order
        // queries compares against it.
        if (item.X() == null) {
          statement.W(5);
        } else {
          statement.z(5, item.X());
        }
        // Index 6 is `productTypeName`.
        if (item.Y() == null) {
          statement.W(6);
        } else {
          statement.k(6, item.Y());
        }
        // Indexes 7 to 13 are packSize, tradePrice, vat, dealerPrice, dealerVat, retailerPrice and
        // rpVat, in that order. All seven go through o and are read back with getDouble.
        if (item.O() == null) {
          statement.W(7);
        } else {
          statement.o(7, item.O());
        }
        if (item.b0() == null) {
          statement.W(8);
        } else {
          statement.o(8, item.b0());
        }
        if (item.d0() == null) {
          statement.W(9);
        } else {
          statement.o(9, item.d0());
        }
        if (item.h() == null) {
          statement.W(10);
        } else {
          statement.o(10, item.h());
        }
        if (item.j() == null) {
          statement.W(11);
        } else {
          statement.o(11, item.j());
        }
        if (item.Z() == null) {
          statement.W(12);
        } else {
          statement.o(12, item.Z());
        }
        if (item.a0() == null) {
          statement.W(13);
        } else {
          statement.o(13, item.a0());
        }
        // Index 14 is `productGroupId`, which the first filter pair of the filtered queries
        // compares against.
        if (item.S() == null) {
          statement.W(14);
        } else {
          statement.z(14, item.S());
        }
        // Index 15 is `productGroupName`.
        if (item.T() == null) {
          statement.W(15);
        } else {
          statement.k(15, item.T());
        }
        // Index 16 is `maxRetailPrice`, the last of the price-like values before the flags.
        if (item.C() == null) {
          statement.W(16);
        } else {
          statement.o(16, item.C());
        }
        // Index 17 is `discountApplicable`, stored as an integer: true becomes 1 and false becomes
        // 0. Null stays null and takes the W branch. The readers map any non-zero value back to
        // true, so a stored 1 round-trips to true.
        final Integer _tmp;
        _tmp = item.r() == null ? null : (item.r() ? 1 : 0);
        if (_tmp == null) {
          statement.W(17);
        } else {
          statement.z(17, _tmp);
        }
        // Index 18 is `onlyPromotional`, with the same true→1, false→0, null→null conversion.
        final Integer _tmp_1;
        _tmp_1 = item.N() == null ? null : (item.N() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.W(18);
        } else {
          statement.z(18, _tmp_1);
        }
        // Index 19 is `productTagList`, bound as one text value. Nothing in this class splits it.
        if (item.W() == null) {
          statement.W(19);
        } else {
          statement.k(19, item.W());
        }
        // Index 20 is `productLineId`, which the third filter pair compares against.
        if (item.U() == null) {
          statement.W(20);
        } else {
          statement.z(20, item.U());
        }
        // Index 21 is `productLineName`.
        if (item.V() == null) {
          statement.W(21);
        } else {
          statement.k(21, item.V());
        }
        // Index 22 is `productBrand`, a text column kept separately from productBrandName at index
        // 24.
        if (item.P() == null) {
          statement.W(22);
        } else {
          statement.k(22, item.P());
        }
        // Index 23 is `productBrandId`, which the second filter pair compares against. It is the
        // only z column in the 21–25 range.
        if (item.Q() == null) {
          statement.W(23);
        } else {
          statement.z(23, item.Q());
        }
        // Index 24 is `productBrandName`.
        if (item.R() == null) {
          statement.W(24);
        } else {
          statement.k(24, item.R());
        }
        // Index 25 is `description`, the last text column before the discount block.
        if (item.q() == null) {
          statement.W(25);
        } else {
          statement.k(25, item.q());
        }
        // Indexes 26 to 34 are the nine discount columns: min, max and default for the plain
        // group, then for Distributor, then for Dealer, three at a time. Swapping two of them
        // would still compile, because they all use o. So their order can only be checked against
        // the column list in d().
        if (item.G() == null) {
          statement.W(26);
        } else {
          statement.o(26, item.G());
        }
        if (item.w() == null) {
          statement.W(27);
        } else {
          statement.o(27, item.w());
        }
        if (item.k() == null) {
          statement.W(28);
        } else {
          statement.o(28, item.k());
        }
        if (item.L() == null) {
          statement.W(29);
        } else {
          statement.o(29, item.L());
        }
        if (item.B() == null) {
          statement.W(30);
        } else {
          statement.o(30, item.B());
        }
        if (item.p() == null) {
          statement.W(31);
        } else {
          statement.o(31, item.p());
        }
        if (item.K() == null) {
          statement.W(32);
        } else {
          statement.o(32, item.K());
        }
        if (item.A() == null) {
          statement.W(33);
        } else {
          statement.o(33, item.A());
        }
        if (item.o() == null) {
          statement.W(34);
        } else {
          statement.o(34, item.o());
        }
        // Index 35 is `availableForPrimaryOrder`, stored as 1, 0 or null. getPrimaryOrderProducts
        // compares the column with =1. Only rows written here with true can pass that condition
        // while it is active.
        final Integer _tmp_2;
        _tmp_2 = item.b() == null ? null : (item.b() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.W(35);
        } else {
          statement.z(35, _tmp_2);
        }
        // Index 36 is `availableForFenroBex`, with the same 1/0/null rule.
        // getFenroBexProducts tests it with =1.
        final Integer _tmp_3;
        _tmp_3 = item.c() == null ? null : (item.c() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.W(36);
        } else {
          statement.z(36, _tmp_3);
        }
        // Index 37 is `imageUrlList`, bound as one text value, like productTagList.
        if (item.v() == null) {
          statement.W(37);
        } else {
          statement.k(37, item.v());
        }
        // Index 38 is `unitVolume`. Indexes 39 to 47 are the discount amounts: min, max and
        // default for Distributor, then Dealer, then Customer.
        if (item.c0() == null) {
          statement.W(38);
        } else {
          statement.o(38, item.c0());
        }
        if (item.J() == null) {
          statement.W(39);
        } else {
          statement.o(39, item.J());
        }
        if (item.z() == null) {
          statement.W(40);
        } else {
          statement.o(40, item.z());
        }
        if (item.n() == null) {
          statement.W(41);
        } else {
          statement.o(41, item.n());
        }
        if (item.I() == null) {
          statement.W(42);
        } else {
          statement.o(42, item.I());
        }
        if (item.y() == null) {
          statement.W(43);
        } else {
          statement.o(43, item.y());
        }
        if (item.m() == null) {
          statement.W(44);
        } else {
          statement.o(44, item.m());
        }
        if (item.H() == null) {
          statement.W(45);
        } else {
          statement.o(45, item.H());
        }
        if (item.x() == null) {
          statement.W(46);
        } else {
          statement.o(46, item.x());
        }
        if (item.l() == null) {
          statement.W(47);
        } else {
          statement.o(47, item.l());
        }
        // Indexes 48 to 56 are text columns. They are measurementUnit, then order quantity and
        // price formula for distributor, dealer and customer, then measureUnitForPack and
        // measurementUnitForUnit. The quantities and formulas are stored and read as strings, not
        // numbers.
        if (item.E() == null) {
          statement.W(48);
        } else {
          statement.k(48, item.E());
        }
        if (item.s() == null) {
          statement.W(49);
        } else {
          statement.k(49, item.s());
        }
        if (item.t() == null) {
          statement.W(50);
        } else {
          statement.k(50, item.t());
        }
        if (item.g() == null) {
          statement.W(51);
        } else {
          statement.k(51, item.g());
        }
        if (item.i() == null) {
          statement.W(52);
        } else {
          statement.k(52, item.i());
        }
        if (item.e() == null) {
          statement.W(53);
        } else {
          statement.k(53, item.e());
        }
        if (item.f() == null) {
          statement.W(54);
        } else {
          statement.k(54, item.f());
        }
        if (item.D() == null) {
          statement.W(55);
        } else {
          statement.k(55, item.D());
        }
        if (item.F() == null) {
          statement.W(56);
        } else {
          statement.k(56, item.F());
        }
        // Index 57 is `availableForGalriMex`, using the same 1/0/null flag conversion. No query
        // in this class filters on it.
        final Integer _tmp_4;
        _tmp_4 = item.a() == null ? null : (item.a() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.W(57);
        } else {
          statement.z(57, _tmp_4);
        }
        // Index 58 is `hasOffer`, the last placeholder. Both order queries test it with =1, so
        // only rows written with true pass their offer condition.
        final Integer _tmp_5;
        _tmp_5 = item.f0() == null ? null : (item.f0() ? 1 : 0);
        if (_tmp_5 == null) {
          statement.W(58);
        } else {
          statement.z(58, _tmp_5);
        }
      }
    };
    // The text is fixed and has nothing to bind, so the same statement object serves every
    // deleteAll call.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String d() {
        // There is no WHERE clause, so every row of products is removed, whatever its group, brand
        // or flags.
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
    // A shared statement with one placeholder, bound again on each deleteById call.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String d() {
        // Matches on `id`, not `__id`. Every row with that id is removed, not only the first. A
        // bound NULL removes nothing, because id = NULL is never true in SQL.
        final String _query = "DELETE FROM products WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Removes products rows by their `id` column. The argument is bound as given, so null reaches
   * the statement as NULL and deletes no row.
   */
  @Override
  public void deleteById(final Long itemIds) {
    // b() comes first here, before a() hands out the statement. deleteAll, insert and insertAll
    // use the same order.
    database.b();
    // This is the shared statement. It is bound and run here, then passed to f() in the finally
    // block, so it must not be kept past this method.
    final n0.f_2 _stmt = deleteByIdStatement.a();
    // Placeholder numbers start at 1, and this statement has only one.
    int _argIndex = 1;
    if (itemIds == null) {
      _stmt.W(_argIndex);
    } else {
      _stmt.z(_argIndex, itemIds);
    }
    // c() is called before the try. The finally block pairs g() with it, so g() runs once for each
    // c() that returned.
    database.c();
    try {
      _stmt.m();
      // Placed after m() inside the try, so u() is reached only when m() returns without throwing.
      database.u();
    } finally {
      // g() runs first, then f(_stmt). Both run even when m() or u() throws, and the exception
      // still reaches the caller afterwards.
      database.g();
      deleteByIdStatement.f(_stmt);
    }
  }

  /**
   * Empties the whole table. The steps match deleteById without the binding.
   */
  @Override
  public void deleteAll() {
    database.b();
    final n0.f_2 _stmt = deleteAllStatement.a();
    // c() again precedes the try so that its paired g() in the finally covers every exit.
    database.c();
    try {
      _stmt.m();
      database.u();
    } finally {
      // The same cleanup order as deleteById: g(), then f() with the statement that a() gave out.
      database.g();
      deleteAllStatement.f(_stmt);
    }
  }

  /**
   * The work is done by the parent's replaceById. This override only places that call between c()
   * and a finally block that calls g().
   */
  @Override
  public void replaceById(final Long itemIds, final CartItem item) {
    // Only c(), u() and g() surround this call; b() is not part of the sequence here.
    database.c();
    try {
      // If the parent call throws, u() is skipped, g() still runs, and the exception goes on to
      // the caller.
      super.replaceById(itemIds, item);
      database.u();
    } finally {
      database.g();
    }
  }

  /**
   * Returns a LiveData for the first row whose `id` equals itemId. call() produces null when no
   * row matches. A null itemId binds NULL, which id=? never matches, so that case also yields
   * null.
   */
  @Override
  public LiveData<CartItem> getById(final Long itemId) {
    // Each column is aliased to its own name, so the name lookups in call() find it. The WHERE
    // clause tests `id`, not `__id`.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products WHERE id=?";
    // The 1 is the number of ? placeholders in _sql, and it has to change with them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound here, outside the Callable, so every run of call() reads with this one argument.
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, itemId);
    }
    // "products" is the only table named, matching the single table in the FROM clause. The cursor
    // is opened only inside call(), so getById itself reads nothing.
    return database.i().d(new String[] {"products"}, false, new Callable<CartItem>() {
      @Override
      public CartItem call() {
        // The cursor comes from the bound _statement. The finally below closes it on every path,
        // including a throw from any getter or setter.
        final Cursor _cursor = m0.c_2.b(database, _statement, false, null);
        try {
          // "__id" goes into _cursorIndexOfId and "id" into _cursorIndexOfId_1. The two are easy
          // to confuse: the first feeds l1() and the second feeds B0().
          final int _cursorIndexOfId = m0.b_2.c(_cursor, "__id");
          // The lookups use the alias names from the SELECT. Renaming an alias without renaming
          // the string here breaks the match.
          final int _cursorIndexOfId_1 = m0.b_2.c(_cursor, "id");
          final int _cursorIndexOfName = m0.b_2.c(_cursor, "name");
          final int _cursorIndexOfCode = m0.b_2.c(_cursor, "code");
          final int _cursorIndexOfProductTypeId = m0.b_2.c(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = m0.b_2.c(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = m0.b_2.c(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = m0.b_2.c(_cursor, "tradePrice");
          final int _cursorIndexOfVat = m0.b_2.c(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = m0.b_2.c(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = m0.b_2.c(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = m0.b_2.c(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = m0.b_2.c(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = m0.b_2.c(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = m0.b_2.c(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = m0.b_2.c(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = m0.b_2.c(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = m0.b_2.c(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = m0.b_2.c(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = m0.b_2.c(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = m0.b_2.c(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = m0.b_2.c(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = m0.b_2.c(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = m0.b_2.c(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = m0.b_2.c(_cursor, "description");
          final int _cursorIndexOfMinDiscount = m0.b_2.c(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = m0.b_2.c(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = m0.b_2.c(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = m0.b_2.c(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = m0.b_2.c(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = m0.b_2.c(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = m0.b_2.c(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = m0.b_2.c(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = m0.b_2.c(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = m0.b_2.c(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = m0.b_2.c(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = m0.b_2.c(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = m0.b_2.c(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = m0.b_2.c(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = m0.b_2.c(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = m0.b_2.c(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = m0.b_2.c(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = m0.b_2.c(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = m0.b_2.c(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = m0.b_2.c(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = m0.b_2.c(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = m0.b_2.c(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = m0.b_2.c(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = m0.b_2.c(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = m0.b_2.c(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = m0.b_2.c(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = m0.b_2.c(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = m0.b_2.c(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = m0.b_2.c(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = m0.b_2.c(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = m0.b_2.c(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = m0.b_2.c(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = m0.b_2.c(_cursor, "hasOffer");
          // Assigned exactly once on each branch below, either to a filled CartItem or to null.
          final CartItem _result;
          // Only the first row is read, even if several rows share this id; the rest are ignored.
          if (_cursor.moveToFirst()) {
            _result = new CartItem();
            // getLong returns a primitive long, which cannot hold null, so isNull decides the null
            // case first. Without the check, a NULL key would come back as a number.
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.l1(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _result.B0(_tmpId_1);
            final String _tmpName;
            // Text columns go straight from getString to the setter, with no isNull test, unlike
            // the numeric columns.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.T0(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result.j0(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _result.e1(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _result.f1(_tmpProductTypeName);
            // getDouble returns a primitive double, so a NULL size or price is caught before it is
            // read. Otherwise it would look like a stored number.
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _result.V0(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _result.i1(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _result.k1(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _result.n0(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _result.p0(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _result.g1(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _result.h1(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _result.Z0(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _result.a1(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _result.J0(_tmpMaxRetailPrice);
            // Flags pass through an Integer. NULL stays null, 0 becomes false and any other value
            // becomes true. A stored 2 therefore reads as true, although the =1 conditions in the
            // order queries would leave that row out.
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            // Keeps the three states apart: true, false and unknown. Unboxing straight to boolean
            // would lose the null case.
            _tmpDiscountApplicable = _tmp == null ? null : _tmp != 0;
            _result.x0(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.U0(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            // List-named columns such as this one and imageUrlList arrive as one string each. No
            // splitting is done in this class.
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _result.d1(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _result.b1(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _result.c1(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _result.W0(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _result.X0(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _result.Y0(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.w0(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _result.N0(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _result.D0(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _result.q0(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _result.S0(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _result.I0(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _result.v0(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _result.R0(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _result.H0(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _result.u0(_tmpDefaultDiscountDealer);
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_2 == null ? null : _tmp_2 != 0;
            _result.h0(_tmpAvailableForPrimaryOrder);
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_3 == null ? null : _tmp_3 != 0;
            _result.i0(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _result.C0(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _result.j1(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _result.Q0(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _result.G0(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _result.t0(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _result.P0(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _result.F0(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _result.s0(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _result.O0(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _result.E0(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _result.r0(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _result.L0(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _result.y0(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _result.z0(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _result.m0(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _result.o0(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _result.k0(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _result.l0(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _result.K0(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _result.M0(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_4 == null ? null : _tmp_4 != 0;
            _result.g0(_tmpAvailableForGalriMex);
            final Boolean _tmpHasOffer;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_5 == null ? null : _tmp_5 != 0;
            _result.A0(_tmpHasOffer);
          } else {
            // Reached when the cursor is empty, so call() returns null rather than an empty
            // CartItem.
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path. The CartItem already holds the values read out of the cursor, so
          // it is still usable after the close.
          _cursor.close();
        }
      }

      // _statement is bound once in getById and read by every run of call(). It is released only
      // when this Callable is collected, not in call()'s finally block.
      @Override
      protected void finalize() {
        // After release, the query object must not be bound or read again. Only this Callable
        // holds it.
        _statement.release();
      }
    });
  }

  /**
   * Returns every products row. With no ORDER BY, SQL gives no fixed row order. An empty table
   * yields an empty list, never null.
   */
  @Override
  public LiveData<List<CartItem>> getAll() {
    // No WHERE clause and no placeholders; the column list and aliases match getById.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products";
    // Zero arguments, because _sql contains no ?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same table array and flag as getById. The list is built only when call() runs.
    return database.i().d(new String[] {"products"}, false, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() {
        // Opened per call() and closed in the finally below, whether the loop finishes or throws.
        final Cursor _cursor = m0.c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = m0.b_2.c(_cursor, "__id");
          final int _cursorIndexOfId_1 = m0.b_2.c(_cursor, "id");
          final int _cursorIndexOfName = m0.b_2.c(_cursor, "name");
          final int _cursorIndexOfCode = m0.b_2.c(_cursor, "code");
          final int _cursorIndexOfProductTypeId = m0.b_2.c(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = m0.b_2.c(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = m0.b_2.c(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = m0.b_2.c(_cursor, "tradePrice");
          final int _cursorIndexOfVat = m0.b_2.c(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = m0.b_2.c(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = m0.b_2.c(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = m0.b_2.c(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = m0.b_2.c(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = m0.b_2.c(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = m0.b_2.c(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = m0.b_2.c(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = m0.b_2.c(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = m0.b_2.c(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = m0.b_2.c(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = m0.b_2.c(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = m0.b_2.c(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = m0.b_2.c(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = m0.b_2.c(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = m0.b_2.c(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = m0.b_2.c(_cursor, "description");
          final int _cursorIndexOfMinDiscount = m0.b_2.c(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = m0.b_2.c(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = m0.b_2.c(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = m0.b_2.c(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = m0.b_2.c(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = m0.b_2.c(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = m0.b_2.c(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = m0.b_2.c(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = m0.b_2.c(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = m0.b_2.c(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = m0.b_2.c(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = m0.b_2.c(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = m0.b_2.c(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = m0.b_2.c(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = m0.b_2.c(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = m0.b_2.c(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = m0.b_2.c(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = m0.b_2.c(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = m0.b_2.c(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = m0.b_2.c(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = m0.b_2.c(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = m0.b_2.c(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = m0.b_2.c(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = m0.b_2.c(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = m0.b_2.c(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = m0.b_2.c(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = m0.b_2.c(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = m0.b_2.c(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = m0.b_2.c(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = m0.b_2.c(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = m0.b_2.c(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = m0.b_2.c(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = m0.b_2.c(_cursor, "hasOffer");
          // Sized to the row count. Each loop pass adds exactly one item, so the list ends with
          // getCount() elements.
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          // The first moveToNext moves onto the first row. With zero rows the body never runs and
          // the empty list is returned.
          while(_cursor.moveToNext()) {
            final CartItem _item;
            _item = new CartItem();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.l1(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.B0(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.T0(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.j0(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _item.e1(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _item.f1(_tmpProductTypeName);
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _item.V0(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _item.i1(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _item.k1(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _item.n0(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _item.p0(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _item.g1(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _item.h1(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _item.Z0(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _item.a1(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _item.J0(_tmpMaxRetailPrice);
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            // Same flag rule as elsewhere: NULL stays null, zero becomes false, any other value
            // becomes true.
            _tmpDiscountApplicable = _tmp == null ? null : _tmp != 0;
            _item.x0(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.U0(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _item.d1(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.b1(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.c1(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _item.W0(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _item.X0(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _item.Y0(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.w0(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _item.N0(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _item.D0(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _item.q0(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _item.S0(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _item.I0(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _item.v0(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _item.R0(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _item.H0(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _item.u0(_tmpDefaultDiscountDealer);
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.h0(_tmpAvailableForPrimaryOrder);
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.i0(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _item.C0(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _item.j1(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _item.Q0(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _item.G0(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _item.t0(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _item.P0(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _item.F0(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _item.s0(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _item.O0(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _item.E0(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _item.r0(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _item.L0(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _item.y0(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _item.z0(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _item.m0(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _item.o0(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _item.k0(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _item.l0(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _item.K0(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _item.M0(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.g0(_tmpAvailableForGalriMex);
            final Boolean _tmpHasOffer;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.A0(_tmpHasOffer);
            // Added only after all 58 setters have run, so the list never holds a partly filled
            // item.
            _result.add(_item);
          }
          // Returned before the finally runs its close. The list holds only values already read.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the argument-free query when the Callable is collected, as in getById.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * All four ids are optional filters. A null id drops its condition, and a non-null one keeps
   * only rows whose column equals it. For example, (5, null, null, null) returns the rows with
   * productGroupId 5 whatever their brand, line or type. Four nulls return every row, like getAll.
   */
  @Override
  public LiveData<List<CartItem>> getByFilters(final Long productGroupId,
      final Long productBrandId, final Long productLineId, final Long productTypeId) {
    // Each filter has the form "? IS NULL OR column = ?", so its id is bound twice: once for the
    // null test and once for the comparison. A row whose column is NULL never equals a bound id,
    // so such rows appear only while that filter is null.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products WHERE (? IS NULL OR products.productGroupId = ? ) AND (? IS NULL OR products.productBrandId = ? )AND (? IS NULL OR products.productLineId = ? )AND (? IS NULL OR products.productTypeId = ?) ";
    // 8 = 4 filters × 2 placeholders. Adding a filter means two more ?s, a larger count here and
    // two more binds below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Positions 1 and 2 both take productGroupId. The first decides whether the condition applies,
    // and the second is compared with the column.
    int _argIndex = 1;
    if (productGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productGroupId);
    }
    // Must carry the same value as position 1. A different value would make the IS NULL test and
    // the comparison disagree.
    _argIndex = 2;
    if (productGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productGroupId);
    }
    // Positions 3 and 4 take productBrandId, following the same two-step rule.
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
    // Positions 5 and 6 take productLineId.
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
    // Positions 7 and 8 take productTypeId. This is the last pair, which brings the bound count to
    // 8.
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
    // The reader below is the same as in getAll; only the bound WHERE clause differs.
    return database.i().d(new String[] {"products"}, false, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() {
        final Cursor _cursor = m0.c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = m0.b_2.c(_cursor, "__id");
          final int _cursorIndexOfId_1 = m0.b_2.c(_cursor, "id");
          final int _cursorIndexOfName = m0.b_2.c(_cursor, "name");
          final int _cursorIndexOfCode = m0.b_2.c(_cursor, "code");
          final int _cursorIndexOfProductTypeId = m0.b_2.c(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = m0.b_2.c(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = m0.b_2.c(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = m0.b_2.c(_cursor, "tradePrice");
          final int _cursorIndexOfVat = m0.b_2.c(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = m0.b_2.c(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = m0.b_2.c(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = m0.b_2.c(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = m0.b_2.c(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = m0.b_2.c(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = m0.b_2.c(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = m0.b_2.c(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = m0.b_2.c(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = m0.b_2.c(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = m0.b_2.c(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = m0.b_2.c(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = m0.b_2.c(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = m0.b_2.c(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = m0.b_2.c(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = m0.b_2.c(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = m0.b_2.c(_cursor, "description");
          final int _cursorIndexOfMinDiscount = m0.b_2.c(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = m0.b_2.c(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = m0.b_2.c(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = m0.b_2.c(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = m0.b_2.c(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = m0.b_2.c(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = m0.b_2.c(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = m0.b_2.c(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = m0.b_2.c(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = m0.b_2.c(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = m0.b_2.c(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = m0.b_2.c(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = m0.b_2.c(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = m0.b_2.c(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = m0.b_2.c(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = m0.b_2.c(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = m0.b_2.c(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = m0.b_2.c(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = m0.b_2.c(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = m0.b_2.c(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = m0.b_2.c(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = m0.b_2.c(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = m0.b_2.c(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = m0.b_2.c(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = m0.b_2.c(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = m0.b_2.c(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = m0.b_2.c(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = m0.b_2.c(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = m0.b_2.c(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = m0.b_2.c(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = m0.b_2.c(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = m0.b_2.c(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = m0.b_2.c(_cursor, "hasOffer");
          // Presized from getCount() of the filtered cursor, so an unmatched filter gives an empty
          // list.
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          // Visits only the rows that passed all four conditions, in no guaranteed order.
          while(_cursor.moveToNext()) {
            final CartItem _item;
            _item = new CartItem();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.l1(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.B0(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.T0(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.j0(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _item.e1(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _item.f1(_tmpProductTypeName);
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _item.V0(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _item.i1(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _item.k1(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _item.n0(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _item.p0(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _item.g1(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _item.h1(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _item.Z0(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _item.a1(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _item.J0(_tmpMaxRetailPrice);
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            _tmpDiscountApplicable = _tmp == null ? null : _tmp != 0;
            _item.x0(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.U0(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _item.d1(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.b1(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.c1(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _item.W0(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _item.X0(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _item.Y0(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.w0(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _item.N0(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _item.D0(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _item.q0(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _item.S0(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _item.I0(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _item.v0(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _item.R0(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _item.H0(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _item.u0(_tmpDefaultDiscountDealer);
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.h0(_tmpAvailableForPrimaryOrder);
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.i0(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _item.C0(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _item.j1(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _item.Q0(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _item.G0(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _item.t0(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _item.P0(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _item.F0(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _item.s0(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _item.O0(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _item.E0(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _item.r0(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _item.L0(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _item.y0(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _item.z0(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _item.m0(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _item.o0(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _item.k0(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _item.l0(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _item.K0(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _item.M0(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.g0(_tmpAvailableForGalriMex);
            final Boolean _tmpHasOffer;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.A0(_tmpHasOffer);
            // One item per matching row, added once fully set.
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

  /**
   * Filters like getByFilters, plus two flag arguments. For the flags, only null versus non-null
   * matters. The SQL tests "? IS NULL" and then requires the column to equal 1, so passing false
   * narrows the result exactly as true does. For example, availableForPrimaryOrder = false binds
   * 0, "0 IS NULL" is false, and only rows with availableForPrimaryOrder = 1 come back.
   */
  @Override
  public LiveData<List<CartItem>> getPrimaryOrderProducts(final Long productGroupId,
      final Long productBrandId, final Long productLineId, final Long productTypeId,
      final Boolean availableForPrimaryOrder, final Boolean hasOffer) {
    // The flag conditions compare with the literal 1. While a flag argument is non-null, rows
    // whose flag is 0, NULL or any other number are excluded.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products WHERE (? IS NULL OR products.productGroupId = ? ) AND (? IS NULL OR products.productBrandId = ? )AND (? IS NULL OR products.productLineId = ? )AND (? IS NULL OR products.productTypeId = ?) AND (? IS NULL OR products.availableForPrimaryOrder=1 )AND (? IS NULL OR products.hasOffer=1 )";
    // 10 = 4 id filters × 2 placeholders + 2 flag placeholders, one each.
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
    // Position 9 is the single placeholder of the availableForPrimaryOrder condition. The SQL
    // tests its value only for NULL.
    _argIndex = 9;
    final Integer _tmp;
    // Maps true to 1, false to 0 and null to null. Of these, only the null case changes which rows
    // the query returns.
    _tmp = availableForPrimaryOrder == null ? null : (availableForPrimaryOrder ? 1 : 0);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Position 10 is the single hasOffer placeholder, with the same null-only rule.
    _argIndex = 10;
    final Integer _tmp_1;
    // Converted the same way as the flag above. Both true and false switch the hasOffer=1
    // condition on.
    _tmp_1 = hasOffer == null ? null : (hasOffer ? 1 : 0);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The reader below uses the same column order and setters as getAll.
    return database.i().d(new String[] {"products"}, false, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() {
        final Cursor _cursor = m0.c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = m0.b_2.c(_cursor, "__id");
          final int _cursorIndexOfId_1 = m0.b_2.c(_cursor, "id");
          final int _cursorIndexOfName = m0.b_2.c(_cursor, "name");
          final int _cursorIndexOfCode = m0.b_2.c(_cursor, "code");
          final int _cursorIndexOfProductTypeId = m0.b_2.c(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = m0.b_2.c(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = m0.b_2.c(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = m0.b_2.c(_cursor, "tradePrice");
          final int _cursorIndexOfVat = m0.b_2.c(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = m0.b_2.c(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = m0.b_2.c(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = m0.b_2.c(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = m0.b_2.c(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = m0.b_2.c(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = m0.b_2.c(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = m0.b_2.c(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = m0.b_2.c(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = m0.b_2.c(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = m0.b_2.c(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = m0.b_2.c(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = m0.b_2.c(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = m0.b_2.c(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = m0.b_2.c(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = m0.b_2.c(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = m0.b_2.c(_cursor, "description");
          final int _cursorIndexOfMinDiscount = m0.b_2.c(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = m0.b_2.c(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = m0.b_2.c(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = m0.b_2.c(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = m0.b_2.c(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = m0.b_2.c(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = m0.b_2.c(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = m0.b_2.c(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = m0.b_2.c(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = m0.b_2.c(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = m0.b_2.c(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = m0.b_2.c(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = m0.b_2.c(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = m0.b_2.c(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = m0.b_2.c(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = m0.b_2.c(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = m0.b_2.c(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = m0.b_2.c(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = m0.b_2.c(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = m0.b_2.c(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = m0.b_2.c(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = m0.b_2.c(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = m0.b_2.c(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = m0.b_2.c(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = m0.b_2.c(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = m0.b_2.c(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = m0.b_2.c(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = m0.b_2.c(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = m0.b_2.c(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = m0.b_2.c(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = m0.b_2.c(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = m0.b_2.c(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = m0.b_2.c(_cursor, "hasOffer");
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
            _item.l1(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.B0(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.T0(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.j0(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _item.e1(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _item.f1(_tmpProductTypeName);
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _item.V0(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _item.i1(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _item.k1(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _item.n0(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _item.p0(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _item.g1(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _item.h1(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _item.Z0(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _item.a1(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _item.J0(_tmpMaxRetailPrice);
            final Boolean _tmpDiscountApplicable;
            // Named _tmp_2 because _tmp and _tmp_1 in the enclosing method hold the bound flags.
            // It still reads discountApplicable.
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            _tmpDiscountApplicable = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.x0(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.U0(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _item.d1(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.b1(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.c1(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _item.W0(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _item.X0(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _item.Y0(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.w0(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _item.N0(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _item.D0(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _item.q0(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _item.S0(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _item.I0(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _item.v0(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _item.R0(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _item.H0(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _item.u0(_tmpDefaultDiscountDealer);
            final Boolean _tmpAvailableForPrimaryOrder;
            // _tmp_4 here holds availableForPrimaryOrder. The temp numbers are shifted by two from
            // getAll.
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.h0(_tmpAvailableForPrimaryOrder);
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.i0(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _item.C0(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _item.j1(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _item.Q0(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _item.G0(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _item.t0(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _item.P0(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _item.F0(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _item.s0(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _item.O0(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _item.E0(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _item.r0(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _item.L0(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _item.y0(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _item.z0(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _item.m0(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _item.o0(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _item.k0(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _item.l0(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _item.K0(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _item.M0(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_6 == null ? null : _tmp_6 != 0;
            _item.g0(_tmpAvailableForGalriMex);
            final Boolean _tmpHasOffer;
            // _tmp_7 carries hasOffer. It is unrelated to the _tmp_1 that was bound for the
            // hasOffer condition.
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_7 == null ? null : _tmp_7 != 0;
            _item.A0(_tmpHasOffer);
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

  /**
   * Mirrors getPrimaryOrderProducts, with availableForFenroBex in the ninth condition. A
   * non-null flag, true or false, keeps only rows where availableForFenroBex is 1. Null id
   * and flag arguments each drop their condition.
   */
  @Override
  public LiveData<List<CartItem>> getFenroBexProducts(final Long productGroupId,
      final Long productBrandId, final Long productLineId, final Long productTypeId,
      final Boolean availableForFenroBex, final Boolean hasOffer) {
    // Differs from the primary query only in the column that the ninth placeholder guards.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`name` AS `name`, `products`.`code` AS `code`, `products`.`productTypeId` AS `productTypeId`, `products`.`productTypeName` AS `productTypeName`, `products`.`packSize` AS `packSize`, `products`.`tradePrice` AS `tradePrice`, `products`.`vat` AS `vat`, `products`.`dealerPrice` AS `dealerPrice`, `products`.`dealerVat` AS `dealerVat`, `products`.`retailerPrice` AS `retailerPrice`, `products`.`rpVat` AS `rpVat`, `products`.`productGroupId` AS `productGroupId`, `products`.`productGroupName` AS `productGroupName`, `products`.`maxRetailPrice` AS `maxRetailPrice`, `products`.`discountApplicable` AS `discountApplicable`, `products`.`onlyPromotional` AS `onlyPromotional`, `products`.`productTagList` AS `productTagList`, `products`.`productLineId` AS `productLineId`, `products`.`productLineName` AS `productLineName`, `products`.`productBrand` AS `productBrand`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`description` AS `description`, `products`.`minDiscount` AS `minDiscount`, `products`.`maxDiscount` AS `maxDiscount`, `products`.`defaultDiscount` AS `defaultDiscount`, `products`.`minDiscountDistributor` AS `minDiscountDistributor`, `products`.`maxDiscountDistributor` AS `maxDiscountDistributor`, `products`.`defaultDiscountDistributor` AS `defaultDiscountDistributor`, `products`.`minDiscountDealer` AS `minDiscountDealer`, `products`.`maxDiscountDealer` AS `maxDiscountDealer`, `products`.`defaultDiscountDealer` AS `defaultDiscountDealer`, `products`.`availableForPrimaryOrder` AS `availableForPrimaryOrder`, `products`.`availableForFenroBex` AS `availableForFenroBex`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`unitVolume` AS `unitVolume`, `products`.`minDiscountAmountForDistributor` AS `minDiscountAmountForDistributor`, `products`.`maxDiscountAmountForDistributor` AS `maxDiscountAmountForDistributor`, `products`.`defaultDiscountAmountForDistributor` AS `defaultDiscountAmountForDistributor`, `products`.`minDiscountAmountForDealer` AS `minDiscountAmountForDealer`, `products`.`maxDiscountAmountForDealer` AS `maxDiscountAmountForDealer`, `products`.`defaultDiscountAmountForDealer` AS `defaultDiscountAmountForDealer`, `products`.`minDiscountAmountForCustomer` AS `minDiscountAmountForCustomer`, `products`.`maxDiscountAmountForCustomer` AS `maxDiscountAmountForCustomer`, `products`.`defaultDiscountAmountForCustomer` AS `defaultDiscountAmountForCustomer`, `products`.`measurementUnit` AS `measurementUnit`, `products`.`distributorOrderQuantity` AS `distributorOrderQuantity`, `products`.`distributorPriceFormula` AS `distributorPriceFormula`, `products`.`galriMexQuantity` AS `galriMexQuantity`, `products`.`dealerPriceFormula` AS `dealerPriceFormula`, `products`.`customerOrderQuantity` AS `customerOrderQuantity`, `products`.`customerPriceFormula` AS `customerPriceFormula`, `products`.`measureUnitForPack` AS `measureUnitForPack`, `products`.`measurementUnitForUnit` AS `measurementUnitForUnit`, `products`.`availableForGalriMex` AS `availableForGalriMex`, `products`.`hasOffer` AS `hasOffer` FROM products WHERE (? IS NULL OR products.productGroupId = ? ) AND (? IS NULL OR products.productBrandId = ? )AND (? IS NULL OR products.productLineId = ? )AND (? IS NULL OR products.productTypeId = ?) AND (? IS NULL OR products.availableForFenroBex=1 )AND (? IS NULL OR products.hasOffer=1 )";
    // 10 placeholders: eight for the id pairs and one each for the two flags.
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
    // Position 9 is tested only for NULL; its 0 or 1 value is never compared with the column.
    _argIndex = 9;
    final Integer _tmp;
    // true→1, false→0, null→null. Only null leaves the secondary-order condition out.
    _tmp = availableForFenroBex == null ? null : (availableForFenroBex ? 1 : 0);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Position 10 is the hasOffer placeholder, with the same null-only rule as position 9.
    _argIndex = 10;
    final Integer _tmp_1;
    _tmp_1 = hasOffer == null ? null : (hasOffer ? 1 : 0);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return database.i().d(new String[] {"products"}, false, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() {
        final Cursor _cursor = m0.c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = m0.b_2.c(_cursor, "__id");
          final int _cursorIndexOfId_1 = m0.b_2.c(_cursor, "id");
          final int _cursorIndexOfName = m0.b_2.c(_cursor, "name");
          final int _cursorIndexOfCode = m0.b_2.c(_cursor, "code");
          final int _cursorIndexOfProductTypeId = m0.b_2.c(_cursor, "productTypeId");
          final int _cursorIndexOfProductTypeName = m0.b_2.c(_cursor, "productTypeName");
          final int _cursorIndexOfPackSize = m0.b_2.c(_cursor, "packSize");
          final int _cursorIndexOfTradePrice = m0.b_2.c(_cursor, "tradePrice");
          final int _cursorIndexOfVat = m0.b_2.c(_cursor, "vat");
          final int _cursorIndexOfDealerPrice = m0.b_2.c(_cursor, "dealerPrice");
          final int _cursorIndexOfDealerVat = m0.b_2.c(_cursor, "dealerVat");
          final int _cursorIndexOfRetailerPrice = m0.b_2.c(_cursor, "retailerPrice");
          final int _cursorIndexOfRpVat = m0.b_2.c(_cursor, "rpVat");
          final int _cursorIndexOfProductGroupId = m0.b_2.c(_cursor, "productGroupId");
          final int _cursorIndexOfProductGroupName = m0.b_2.c(_cursor, "productGroupName");
          final int _cursorIndexOfMaxRetailPrice = m0.b_2.c(_cursor, "maxRetailPrice");
          final int _cursorIndexOfDiscountApplicable = m0.b_2.c(_cursor, "discountApplicable");
          final int _cursorIndexOfOnlyPromotional = m0.b_2.c(_cursor, "onlyPromotional");
          final int _cursorIndexOfProductTagList = m0.b_2.c(_cursor, "productTagList");
          final int _cursorIndexOfProductLineId = m0.b_2.c(_cursor, "productLineId");
          final int _cursorIndexOfProductLineName = m0.b_2.c(_cursor, "productLineName");
          final int _cursorIndexOfProductBrand = m0.b_2.c(_cursor, "productBrand");
          final int _cursorIndexOfProductBrandId = m0.b_2.c(_cursor, "productBrandId");
          final int _cursorIndexOfProductBrandName = m0.b_2.c(_cursor, "productBrandName");
          final int _cursorIndexOfDescription = m0.b_2.c(_cursor, "description");
          final int _cursorIndexOfMinDiscount = m0.b_2.c(_cursor, "minDiscount");
          final int _cursorIndexOfMaxDiscount = m0.b_2.c(_cursor, "maxDiscount");
          final int _cursorIndexOfDefaultDiscount = m0.b_2.c(_cursor, "defaultDiscount");
          final int _cursorIndexOfMinDiscountDistributor = m0.b_2.c(_cursor, "minDiscountDistributor");
          final int _cursorIndexOfMaxDiscountDistributor = m0.b_2.c(_cursor, "maxDiscountDistributor");
          final int _cursorIndexOfDefaultDiscountDistributor = m0.b_2.c(_cursor, "defaultDiscountDistributor");
          final int _cursorIndexOfMinDiscountDealer = m0.b_2.c(_cursor, "minDiscountDealer");
          final int _cursorIndexOfMaxDiscountDealer = m0.b_2.c(_cursor, "maxDiscountDealer");
          final int _cursorIndexOfDefaultDiscountDealer = m0.b_2.c(_cursor, "defaultDiscountDealer");
          final int _cursorIndexOfAvailableForPrimaryOrder = m0.b_2.c(_cursor, "availableForPrimaryOrder");
          final int _cursorIndexOfAvailableForFenroBex = m0.b_2.c(_cursor, "availableForFenroBex");
          final int _cursorIndexOfImageUrlList = m0.b_2.c(_cursor, "imageUrlList");
          final int _cursorIndexOfUnitVolume = m0.b_2.c(_cursor, "unitVolume");
          final int _cursorIndexOfMinDiscountAmountForDistributor = m0.b_2.c(_cursor, "minDiscountAmountForDistributor");
          final int _cursorIndexOfMaxDiscountAmountForDistributor = m0.b_2.c(_cursor, "maxDiscountAmountForDistributor");
          final int _cursorIndexOfDefaultDiscountAmountForDistributor = m0.b_2.c(_cursor, "defaultDiscountAmountForDistributor");
          final int _cursorIndexOfMinDiscountAmountForDealer = m0.b_2.c(_cursor, "minDiscountAmountForDealer");
          final int _cursorIndexOfMaxDiscountAmountForDealer = m0.b_2.c(_cursor, "maxDiscountAmountForDealer");
          final int _cursorIndexOfDefaultDiscountAmountForDealer = m0.b_2.c(_cursor, "defaultDiscountAmountForDealer");
          final int _cursorIndexOfMinDiscountAmountForCustomer = m0.b_2.c(_cursor, "minDiscountAmountForCustomer");
          final int _cursorIndexOfMaxDiscountAmountForCustomer = m0.b_2.c(_cursor, "maxDiscountAmountForCustomer");
          final int _cursorIndexOfDefaultDiscountAmountForCustomer = m0.b_2.c(_cursor, "defaultDiscountAmountForCustomer");
          final int _cursorIndexOfMeasurementUnit = m0.b_2.c(_cursor, "measurementUnit");
          final int _cursorIndexOfDistributorOrderQuantity = m0.b_2.c(_cursor, "distributorOrderQuantity");
          final int _cursorIndexOfDistributorPriceFormula = m0.b_2.c(_cursor, "distributorPriceFormula");
          final int _cursorIndexOfGalriMexQuantity = m0.b_2.c(_cursor, "galriMexQuantity");
          final int _cursorIndexOfDealerPriceFormula = m0.b_2.c(_cursor, "dealerPriceFormula");
          final int _cursorIndexOfCustomerOrderQuantity = m0.b_2.c(_cursor, "customerOrderQuantity");
          final int _cursorIndexOfCustomerPriceFormula = m0.b_2.c(_cursor, "customerPriceFormula");
          final int _cursorIndexOfMeasureUnitForPack = m0.b_2.c(_cursor, "measureUnitForPack");
          final int _cursorIndexOfMeasurementUnitForUnit = m0.b_2.c(_cursor, "measurementUnitForUnit");
          final int _cursorIndexOfAvailableForGalriMex = m0.b_2.c(_cursor, "availableForGalriMex");
          final int _cursorIndexOfHasOffer = m0.b_2.c(_cursor, "hasOffer");
          // One slot per row that passed all six conditions.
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
            _item.l1(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.B0(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.T0(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.j0(_tmpCode);
            final Long _tmpProductTypeId;
            if (_cursor.isNull(_cursorIndexOfProductTypeId)) {
              _tmpProductTypeId = null;
            } else {
              _tmpProductTypeId = _cursor.getLong(_cursorIndexOfProductTypeId);
            }
            _item.e1(_tmpProductTypeId);
            final String _tmpProductTypeName;
            _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
            _item.f1(_tmpProductTypeName);
            final Double _tmpPackSize;
            if (_cursor.isNull(_cursorIndexOfPackSize)) {
              _tmpPackSize = null;
            } else {
              _tmpPackSize = _cursor.getDouble(_cursorIndexOfPackSize);
            }
            _item.V0(_tmpPackSize);
            final Double _tmpTradePrice;
            if (_cursor.isNull(_cursorIndexOfTradePrice)) {
              _tmpTradePrice = null;
            } else {
              _tmpTradePrice = _cursor.getDouble(_cursorIndexOfTradePrice);
            }
            _item.i1(_tmpTradePrice);
            final Double _tmpVat;
            if (_cursor.isNull(_cursorIndexOfVat)) {
              _tmpVat = null;
            } else {
              _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
            }
            _item.k1(_tmpVat);
            final Double _tmpDealerPrice;
            if (_cursor.isNull(_cursorIndexOfDealerPrice)) {
              _tmpDealerPrice = null;
            } else {
              _tmpDealerPrice = _cursor.getDouble(_cursorIndexOfDealerPrice);
            }
            _item.n0(_tmpDealerPrice);
            final Double _tmpDealerVat;
            if (_cursor.isNull(_cursorIndexOfDealerVat)) {
              _tmpDealerVat = null;
            } else {
              _tmpDealerVat = _cursor.getDouble(_cursorIndexOfDealerVat);
            }
            _item.p0(_tmpDealerVat);
            final Double _tmpRetailerPrice;
            if (_cursor.isNull(_cursorIndexOfRetailerPrice)) {
              _tmpRetailerPrice = null;
            } else {
              _tmpRetailerPrice = _cursor.getDouble(_cursorIndexOfRetailerPrice);
            }
            _item.g1(_tmpRetailerPrice);
            final Double _tmpRpVat;
            if (_cursor.isNull(_cursorIndexOfRpVat)) {
              _tmpRpVat = null;
            } else {
              _tmpRpVat = _cursor.getDouble(_cursorIndexOfRpVat);
            }
            _item.h1(_tmpRpVat);
            final Long _tmpProductGroupId;
            if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
              _tmpProductGroupId = null;
            } else {
              _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
            }
            _item.Z0(_tmpProductGroupId);
            final String _tmpProductGroupName;
            _tmpProductGroupName = _cursor.getString(_cursorIndexOfProductGroupName);
            _item.a1(_tmpProductGroupName);
            final Double _tmpMaxRetailPrice;
            if (_cursor.isNull(_cursorIndexOfMaxRetailPrice)) {
              _tmpMaxRetailPrice = null;
            } else {
              _tmpMaxRetailPrice = _cursor.getDouble(_cursorIndexOfMaxRetailPrice);
            }
            _item.J0(_tmpMaxRetailPrice);
            final Boolean _tmpDiscountApplicable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiscountApplicable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountApplicable);
            }
            _tmpDiscountApplicable = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.x0(_tmpDiscountApplicable);
            final Boolean _tmpOnlyPromotional;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOnlyPromotional)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfOnlyPromotional);
            }
            _tmpOnlyPromotional = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.U0(_tmpOnlyPromotional);
            final String _tmpProductTagList;
            _tmpProductTagList = _cursor.getString(_cursorIndexOfProductTagList);
            _item.d1(_tmpProductTagList);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.b1(_tmpProductLineId);
            final String _tmpProductLineName;
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.c1(_tmpProductLineName);
            final String _tmpProductBrand;
            _tmpProductBrand = _cursor.getString(_cursorIndexOfProductBrand);
            _item.W0(_tmpProductBrand);
            final Long _tmpProductBrandId;
            if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
              _tmpProductBrandId = null;
            } else {
              _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
            }
            _item.X0(_tmpProductBrandId);
            final String _tmpProductBrandName;
            _tmpProductBrandName = _cursor.getString(_cursorIndexOfProductBrandName);
            _item.Y0(_tmpProductBrandName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.w0(_tmpDescription);
            final Double _tmpMinDiscount;
            if (_cursor.isNull(_cursorIndexOfMinDiscount)) {
              _tmpMinDiscount = null;
            } else {
              _tmpMinDiscount = _cursor.getDouble(_cursorIndexOfMinDiscount);
            }
            _item.N0(_tmpMinDiscount);
            final Double _tmpMaxDiscount;
            if (_cursor.isNull(_cursorIndexOfMaxDiscount)) {
              _tmpMaxDiscount = null;
            } else {
              _tmpMaxDiscount = _cursor.getDouble(_cursorIndexOfMaxDiscount);
            }
            _item.D0(_tmpMaxDiscount);
            final Double _tmpDefaultDiscount;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscount)) {
              _tmpDefaultDiscount = null;
            } else {
              _tmpDefaultDiscount = _cursor.getDouble(_cursorIndexOfDefaultDiscount);
            }
            _item.q0(_tmpDefaultDiscount);
            final Double _tmpMinDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDistributor)) {
              _tmpMinDiscountDistributor = null;
            } else {
              _tmpMinDiscountDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountDistributor);
            }
            _item.S0(_tmpMinDiscountDistributor);
            final Double _tmpMaxDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDistributor)) {
              _tmpMaxDiscountDistributor = null;
            } else {
              _tmpMaxDiscountDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountDistributor);
            }
            _item.I0(_tmpMaxDiscountDistributor);
            final Double _tmpDefaultDiscountDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDistributor)) {
              _tmpDefaultDiscountDistributor = null;
            } else {
              _tmpDefaultDiscountDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountDistributor);
            }
            _item.v0(_tmpDefaultDiscountDistributor);
            final Double _tmpMinDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountDealer)) {
              _tmpMinDiscountDealer = null;
            } else {
              _tmpMinDiscountDealer = _cursor.getDouble(_cursorIndexOfMinDiscountDealer);
            }
            _item.R0(_tmpMinDiscountDealer);
            final Double _tmpMaxDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountDealer)) {
              _tmpMaxDiscountDealer = null;
            } else {
              _tmpMaxDiscountDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountDealer);
            }
            _item.H0(_tmpMaxDiscountDealer);
            final Double _tmpDefaultDiscountDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountDealer)) {
              _tmpDefaultDiscountDealer = null;
            } else {
              _tmpDefaultDiscountDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountDealer);
            }
            _item.u0(_tmpDefaultDiscountDealer);
            final Boolean _tmpAvailableForPrimaryOrder;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAvailableForPrimaryOrder)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAvailableForPrimaryOrder);
            }
            _tmpAvailableForPrimaryOrder = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.h0(_tmpAvailableForPrimaryOrder);
            final Boolean _tmpAvailableForFenroBex;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAvailableForFenroBex)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAvailableForFenroBex);
            }
            _tmpAvailableForFenroBex = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.i0(_tmpAvailableForFenroBex);
            final String _tmpImageUrlList;
            _tmpImageUrlList = _cursor.getString(_cursorIndexOfImageUrlList);
            _item.C0(_tmpImageUrlList);
            final Double _tmpUnitVolume;
            if (_cursor.isNull(_cursorIndexOfUnitVolume)) {
              _tmpUnitVolume = null;
            } else {
              _tmpUnitVolume = _cursor.getDouble(_cursorIndexOfUnitVolume);
            }
            _item.j1(_tmpUnitVolume);
            final Double _tmpMinDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDistributor)) {
              _tmpMinDiscountAmountForDistributor = null;
            } else {
              _tmpMinDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDistributor);
            }
            _item.Q0(_tmpMinDiscountAmountForDistributor);
            final Double _tmpMaxDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDistributor)) {
              _tmpMaxDiscountAmountForDistributor = null;
            } else {
              _tmpMaxDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDistributor);
            }
            _item.G0(_tmpMaxDiscountAmountForDistributor);
            final Double _tmpDefaultDiscountAmountForDistributor;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDistributor)) {
              _tmpDefaultDiscountAmountForDistributor = null;
            } else {
              _tmpDefaultDiscountAmountForDistributor = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDistributor);
            }
            _item.t0(_tmpDefaultDiscountAmountForDistributor);
            final Double _tmpMinDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForDealer)) {
              _tmpMinDiscountAmountForDealer = null;
            } else {
              _tmpMinDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForDealer);
            }
            _item.P0(_tmpMinDiscountAmountForDealer);
            final Double _tmpMaxDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForDealer)) {
              _tmpMaxDiscountAmountForDealer = null;
            } else {
              _tmpMaxDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForDealer);
            }
            _item.F0(_tmpMaxDiscountAmountForDealer);
            final Double _tmpDefaultDiscountAmountForDealer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForDealer)) {
              _tmpDefaultDiscountAmountForDealer = null;
            } else {
              _tmpDefaultDiscountAmountForDealer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForDealer);
            }
            _item.s0(_tmpDefaultDiscountAmountForDealer);
            final Double _tmpMinDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMinDiscountAmountForCustomer)) {
              _tmpMinDiscountAmountForCustomer = null;
            } else {
              _tmpMinDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMinDiscountAmountForCustomer);
            }
            _item.O0(_tmpMinDiscountAmountForCustomer);
            final Double _tmpMaxDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfMaxDiscountAmountForCustomer)) {
              _tmpMaxDiscountAmountForCustomer = null;
            } else {
              _tmpMaxDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfMaxDiscountAmountForCustomer);
            }
            _item.E0(_tmpMaxDiscountAmountForCustomer);
            final Double _tmpDefaultDiscountAmountForCustomer;
            if (_cursor.isNull(_cursorIndexOfDefaultDiscountAmountForCustomer)) {
              _tmpDefaultDiscountAmountForCustomer = null;
            } else {
              _tmpDefaultDiscountAmountForCustomer = _cursor.getDouble(_cursorIndexOfDefaultDiscountAmountForCustomer);
            }
            _item.r0(_tmpDefaultDiscountAmountForCustomer);
            final String _tmpMeasurementUnit;
            _tmpMeasurementUnit = _cursor.getString(_cursorIndexOfMeasurementUnit);
            _item.L0(_tmpMeasurementUnit);
            final String _tmpDistributorOrderQuantity;
            _tmpDistributorOrderQuantity = _cursor.getString(_cursorIndexOfDistributorOrderQuantity);
            _item.y0(_tmpDistributorOrderQuantity);
            final String _tmpDistributorPriceFormula;
            _tmpDistributorPriceFormula = _cursor.getString(_cursorIndexOfDistributorPriceFormula);
            _item.z0(_tmpDistributorPriceFormula);
            final String _tmpGalriMexQuantity;
            _tmpGalriMexQuantity = _cursor.getString(_cursorIndexOfGalriMexQuantity);
            _item.m0(_tmpGalriMexQuantity);
            final String _tmpDealerPriceFormula;
            _tmpDealerPriceFormula = _cursor.getString(_cursorIndexOfDealerPriceFormula);
            _item.o0(_tmpDealerPriceFormula);
            final String _tmpCustomerOrderQuantity;
            _tmpCustomerOrderQuantity = _cursor.getString(_cursorIndexOfCustomerOrderQuantity);
            _item.k0(_tmpCustomerOrderQuantity);
            final String _tmpCustomerPriceFormula;
            _tmpCustomerPriceFormula = _cursor.getString(_cursorIndexOfCustomerPriceFormula);
            _item.l0(_tmpCustomerPriceFormula);
            final String _tmpMeasureUnitForPack;
            _tmpMeasureUnitForPack = _cursor.getString(_cursorIndexOfMeasureUnitForPack);
            _item.K0(_tmpMeasureUnitForPack);
            final String _tmpMeasurementUnitForUnit;
            _tmpMeasurementUnitForUnit = _cursor.getString(_cursorIndexOfMeasurementUnitForUnit);
            _item.M0(_tmpMeasurementUnitForUnit);
            final Boolean _tmpAvailableForGalriMex;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAvailableForGalriMex)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAvailableForGalriMex);
            }
            _tmpAvailableForGalriMex = _tmp_6 == null ? null : _tmp_6 != 0;
            _item.g0(_tmpAvailableForGalriMex);
            final Boolean _tmpHasOffer;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfHasOffer)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfHasOffer);
            }
            _tmpHasOffer = _tmp_7 == null ? null : _tmp_7 != 0;
            _item.A0(_tmpHasOffer);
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

  /**
   * Writes one CartItem through the adapter. Because of INSERT OR REPLACE, a clashing row is
   * replaced whole rather than rejected.
   */
  @Override
  public void insert(final CartItem products) {
    // Same order as deleteAll: b(), then c(), then the try.
    database.b();
    database.c();
    try {
      // u() follows only if this write returns normally.
      insertAdapter.i(products);
      database.u();
    } finally {
      // g() runs whether or not the write throws, and any exception still reaches the caller.
      database.g();
    }
  }

  /**
   * Writes the whole list through the adapter's h(). All items sit between one c() and one g(),
   * not one pair per item.
   */
  @Override
  public void insertAll(final List<CartItem> products) {
    database.b();
    database.c();
    try {
      // If h() throws partway, u() is skipped, g() still runs, and the exception reaches the
      // caller.
      insertAdapter.h(products);
      database.u();
    } finally {
      // Paired with the c() above on both exit paths.
      database.g();
    }
  }
}
