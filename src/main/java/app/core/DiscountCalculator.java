package app.core;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.visit2.DialogUtil;
import logging.ErrorLogger;

/**
 * Prices order lines and keeps the discount data of the synced products at hand.
 * <p>
 * Which price a line uses depends on the order: a primary order for a dealer uses the dealer
 * price and dealer VAT, a primary order for a distributor the trade price and VAT, and every
 * secondary order (to a retailer, also via a dealer) the retailer price and retailer VAT. VAT
 * values are amounts per unit of the declared price. The line's discount is a percentage of the
 * price or an amount per unit.
 * <p>
 * The init steps (run by StartupInitializer in the background) load, from the local products
 * table, the default discounts and their allowed ranges by buyer: product (whether a product takes
 * a discount, and the product's own percentage for retailers), customer (retailer amounts),
 * distributor and order (dealer orders). A line that comes without a discount, such as a line of a
 * saved order, gets its product's default from these tables, kept inside its range.
 */
public final class DiscountCalculator {

    /** Loaded product columns: column name → (product id → value). */
    private static final Map<String, Map<Long, Double>> TABLES = new ConcurrentHashMap<>();

    private static final String APPLICABLE = "discountApplicable";

    private DiscountCalculator() {
    }

    public static void initProductDiscounts(Context context) {
        load(context, APPLICABLE, "defaultDiscount");
    }

    public static void initProductDiscountRules(Context context) {
        load(context, "minDiscount", "maxDiscount");
    }

    public static void initCustomerDiscounts(Context context) {
        load(context, "defaultDiscountAmountForCustomer");
    }

    public static void initCustomerDiscountRules(Context context) {
        load(context, "minDiscountAmountForCustomer", "maxDiscountAmountForCustomer");
    }

    public static void initDistributorDiscounts(Context context) {
        load(context, "defaultDiscountDistributor", "defaultDiscountAmountForDistributor");
    }

    public static void initDistributorDiscountRules(Context context) {
        load(context, "minDiscountDistributor", "maxDiscountDistributor",
                "minDiscountAmountForDistributor", "maxDiscountAmountForDistributor");
    }

    /** Dealer orders. */
    public static void initOrderDiscounts(Context context) {
        load(context, "defaultDiscountDealer", "defaultDiscountAmountForDealer");
    }

    public static void initOrderDiscountRules(Context context) {
        load(context, "minDiscountDealer", "maxDiscountDealer",
                "minDiscountAmountForDealer", "maxDiscountAmountForDealer");
    }

    /**
     * Prices the line in place and returns it: sets the unit price after discount (offer price),
     * the sub total (quantity × price, or × discounted price when subTotalWithDiscount) and the
     * total amount (quantity × discounted price plus VAT), all rounded to 2 decimals. VAT is
     * charged on the declared price when vatOnDeclaredPrice, else in proportion to the discounted
     * price when vatOnDiscountedPrice, else not at all. With wholeQuantity a fractional quantity is
     * cut to whole units first. A null line is returned as null.
     */
    public static OrderDetailsBaseDTO calculate(OrderDetailsBaseDTO detail, boolean isPrimary, boolean isDealer,
                                                boolean isPercentDiscount, boolean vatOnDeclaredPrice,
                                                boolean vatOnDiscountedPrice, boolean subTotalWithDiscount,
                                                boolean wholeQuantity) {
        if (detail == null) {
            return null;
        }
        if (wholeQuantity && detail.getQuantity() != null) {
            detail.setQuantity(Math.floor(detail.getQuantity()));
        }
        if (detail.getDiscount() == null) {
            detail.setDiscount(defaultDiscount(detail.getProduct(), isPrimary, isDealer, isPercentDiscount));
        }
        double quantity = detail.getQuantity() != null ? detail.getQuantity() : 0d;
        double price = price(detail.getProduct(), isPrimary, isDealer);
        double discountedPrice = discountedPrice(price, detail.getDiscount(), isPercentDiscount);
        double vat = vatPerUnit(detail.getProduct(), isPrimary, isDealer, price, discountedPrice,
                vatOnDeclaredPrice, vatOnDiscountedPrice);
        detail.setOfferPrice(DialogUtil.round(discountedPrice));
        detail.setSubTotal(DialogUtil.round(quantity * (subTotalWithDiscount ? discountedPrice : price)));
        detail.setTotalAmount(DialogUtil.round(quantity * (discountedPrice + vat)));
        return detail;
    }

    /**
     * The total amount of the line as {@link #calculate} would set it, without changing the line.
     * A null line counts 0.
     */
    public static double calculateAmount(OrderDetailsBaseDTO detail, boolean isPrimary, boolean isDealer,
                                         boolean isPercentDiscount, boolean vatOnDeclaredPrice,
                                         boolean vatOnDiscountedPrice, boolean subTotalWithDiscount) {
        if (detail == null) {
            return 0d;
        }
        Double discount = detail.getDiscount();
        if (discount == null) {
            discount = defaultDiscount(detail.getProduct(), isPrimary, isDealer, isPercentDiscount);
        }
        double quantity = detail.getQuantity() != null ? detail.getQuantity() : 0d;
        double price = price(detail.getProduct(), isPrimary, isDealer);
        double discountedPrice = discountedPrice(price, discount, isPercentDiscount);
        double vat = vatPerUnit(detail.getProduct(), isPrimary, isDealer, price, discountedPrice,
                vatOnDeclaredPrice, vatOnDiscountedPrice);
        return DialogUtil.round(quantity * (discountedPrice + vat));
    }

    /** A volume for display and input: at most 3 decimals, no grouping, no trailing zeros; null gives "". */
    public static String formatVolume(Context context, Double volume) {
        if (volume == null) {
            return "";
        }
        if (volume.isNaN() || volume.isInfinite()) {
            return String.valueOf(volume);
        }
        BigDecimal value = BigDecimal.valueOf(volume).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /** The name under which an order's PDF is stored on the device, e.g. "order_42.pdf". */
    public static String getFileName(Long orderId) {
        return "order_" + orderId + ".pdf";
    }

    private static double price(ProductDTO product, boolean isPrimary, boolean isDealer) {
        if (product == null) {
            return 0d;
        }
        Double price;
        if (isPrimary) {
            price = isDealer ? product.getDealerPrice() : product.getTradePrice();
        } else {
            price = product.getRetailerPrice();
        }
        return price != null ? price : 0d;
    }

    private static double discountedPrice(double price, Double discount, boolean isPercentDiscount) {
        double d = discount != null ? discount : 0d;
        double unitDiscount = isPercentDiscount ? price * d / 100d : d;
        // A discount never makes the price negative or raises it.
        unitDiscount = Math.max(0d, Math.min(unitDiscount, price));
        return price - unitDiscount;
    }

    private static double vatPerUnit(ProductDTO product, boolean isPrimary, boolean isDealer, double price,
                                     double discountedPrice, boolean vatOnDeclaredPrice, boolean vatOnDiscountedPrice) {
        if (product == null) {
            return 0d;
        }
        Double vat;
        if (isPrimary) {
            vat = isDealer ? product.getDealerVat() : product.getVat();
        } else {
            vat = product.getRpVat();
        }
        if (vat == null) {
            return 0d;
        }
        if (vatOnDeclaredPrice) {
            return vat;
        }
        if (vatOnDiscountedPrice) {
            return price > 0 ? vat * discountedPrice / price : 0d;
        }
        return 0d;
    }

    /**
     * The loaded default discount of the product for this buyer, kept inside the loaded range; 0
     * when the product takes no discount or nothing was loaded for it.
     */
    private static double defaultDiscount(ProductDTO product, boolean isPrimary, boolean isDealer,
                                          boolean isPercentDiscount) {
        Long id = product != null ? product.getId() : null;
        if (id == null || !isTrue(value(APPLICABLE, id))) {
            return 0d;
        }
        String suffix;
        if (isPrimary && isDealer) {
            suffix = isPercentDiscount ? "DiscountDealer" : "DiscountAmountForDealer";
        } else if (isPrimary) {
            suffix = isPercentDiscount ? "DiscountDistributor" : "DiscountAmountForDistributor";
        } else {
            suffix = isPercentDiscount ? "Discount" : "DiscountAmountForCustomer";
        }
        Double discount = value("default" + suffix, id);
        if (discount == null) {
            return 0d;
        }
        Double min = value("min" + suffix, id);
        Double max = value("max" + suffix, id);
        if (max != null && discount > max) {
            discount = max;
        }
        if (min != null && discount < min) {
            discount = min;
        }
        return discount;
    }

    private static boolean isTrue(Double flag) {
        return flag != null && flag != 0d;
    }

    private static Double value(String column, Long productId) {
        Map<Long, Double> table = TABLES.get(column);
        return table != null ? table.get(productId) : null;
    }

    /**
     * Replaces the loaded tables of the given columns with the current content of the local
     * products table. Column names come only from this class. A failure keeps the earlier tables.
     */
    private static void load(Context context, String... columns) {
        if (context == null) {
            return;
        }
        StringBuilder sql = new StringBuilder("SELECT id");
        for (String column : columns) {
            sql.append(", ").append(column);
        }
        sql.append(" FROM products");
        try {
            DalveNoApplication application = (DalveNoApplication) context.getApplicationContext();
            SupportSQLiteDatabase db = application.getDatabase().getOpenHelper().getReadableDatabase();
            Map<String, Map<Long, Double>> loaded = new ConcurrentHashMap<>();
            for (String column : columns) {
                loaded.put(column, new ConcurrentHashMap<>());
            }
            try (Cursor cursor = db.query(sql.toString())) {
                while (cursor.moveToNext()) {
                    if (cursor.isNull(0)) {
                        continue;
                    }
                    long id = cursor.getLong(0);
                    for (int i = 0; i < columns.length; i++) {
                        if (!cursor.isNull(i + 1)) {
                            loaded.get(columns[i]).put(id, cursor.getDouble(i + 1));
                        }
                    }
                }
            }
            TABLES.putAll(loaded);
        } catch (RuntimeException e) {
            ErrorLogger.logError(e, "DiscountCalculator > load " + String.join(",", columns));
        }
    }
}
