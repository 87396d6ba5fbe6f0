/*
 * Builds the order-related menu as a list of activity-launching items. Up to three items are added
 * in fixed order: distributor orders, retailer-to-distributor orders and invoices. Each is gated
 * by its own permission or module check and carries a Bundle of extras for the target activity. A
 * separate helper names summary PDF files.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.order.OrderSummaryActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.ActivityMenuItem;
import app.menu.MenuItem2;
import app.model.FeatureKey;
import app.model.Permission;

public class OrderMenuBuilder2 {

    public static List<MenuItem2> getOrderMenuItems(Context context) {
        List<MenuItem2> menuItems = new ArrayList<>();

        // A null context yields an empty list rather than null, so callers can iterate the result
        // without a check.
        if (context == null) {
            return menuItems;
        }

        if (PermissionChecker.hasPermission(context, Permission.VIEW_PRIMARY_ORDER)) {
            Bundle args = new Bundle();
            args.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_SUMMARY");
            // Both order items open OrderSummaryActivity with TYPE 3 and are told apart by
            // IS_PRIMARY. Only the retailer item also sets MERGED_RETAILER_ORDER to false.
            args.putBoolean("IS_PRIMARY", true);
            args.putInt("TYPE", 3);
            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(R.string.order_distributor),
                    R.drawable.ic_order_cart,
                    OrderSummaryActivity.class,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        if (PermissionChecker.hasPermission(context, Permission.VIEW_SECONDARY_ORDER)) {
            Bundle args = new Bundle();
            args.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_SUMMARY");
            args.putBoolean("IS_PRIMARY", false);
            args.putBoolean("MERGED_RETAILER_ORDER", false);
            args.putInt("TYPE", 3);
            MenuItem2 menuItem = new ActivityMenuItem(context.getResources().getString(R.string.order_retailer_to_distributor),
                    R.drawable.ic_order_cart,
                    OrderSummaryActivity.class,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.INVOICE)) {
            Bundle args = new Bundle();
            // Here TYPE holds a String, whereas the order items above store an int under the same
            // key. The receiving activity must read it with the matching getter.
            args.putString("TYPE", "INVOICE_HISTORY_FROM_SUMMARY");
            // The label comes from the feature key's display name, not from a string resource like
            // the two order items.
            MenuItem2 menuItem = new ActivityMenuItem(FeatureKey.INVOICE.getDisplayName(),
                    R.drawable.ic_invoice_new,
                    InvoiceOptionActivity.class,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        return menuItems;
    }

    /**
     * A prefix "abc" gives "summary(abc)_<millis>.pdf". Calls in different milliseconds get
     * distinct names, and a null prefix appears as "summary(null)".
     */
    public static String createSummaryFileName(String filePrefix) {
        return "summary" + "(" + filePrefix + ")" + "_" + System.currentTimeMillis() + ".pdf";
    }
}
