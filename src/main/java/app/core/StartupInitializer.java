/*
 * Initializes the order, product, customer and distributor discounts and their rules through
 * DiscountCalculator, then clears the cache, all in one fixed sequence.
 */
package app.core;

import android.content.Context;

public class StartupInitializer {
    public static void initialize(Context context) {
        DiscountCalculator.initOrderDiscounts(context);
        DiscountCalculator.initOrderDiscountRules(context);
        DiscountCalculator.initProductDiscounts(context);
        DiscountCalculator.initProductDiscountRules(context);
        DiscountCalculator.initCustomerDiscounts(context);
        DiscountCalculator.initCustomerDiscountRules(context);
        DiscountCalculator.initDistributorDiscounts(context);
        DiscountCalculator.initDistributorDiscountRules(context);
        // The cache is cleared only after all eight discount initializations have returned.
        CacheCleaner.clearCache(context);
    }
}
