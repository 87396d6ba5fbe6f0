/*
 * Builds up to three target-and-achievement menu items: sales, product and product line. All of
 * them navigate to the same destination and are told apart by an integer
 * TARGET_AND_ACHIEVEMENT_TYPE in their bundle. Every permission flag is computed first, and then
 * three independent checks add the items in fixed order. Each item needs target-achievement module
 * access plus any one of six view permissions, which cover market, distributor and user scope,
 * each either primary or secondary.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;
import app.model.FeatureKey;
import app.model.Permission;

public class SalesTargetMenuBuilder {

    public static List<MenuItem2> getSalesTargetMenuItems(Context context) {
        List<MenuItem2> menuItems = new ArrayList<>();

        // A null context yields an empty list, not null.
        if (context == null) {
            return menuItems;
        }

        // This flag gates every item. Without the module the list stays empty whatever permissions
        // the user holds.
        boolean hasTarget = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.TARGET_ACHIEVEMENT);
        // This flag covers only market scope. The distributor and user flags below are ORed with
        // it for the same sales item.
        boolean hasSales = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_MARKET_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_MARKET_SECONDARY_SALES_TARGET);
        boolean hasDistributorSales = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_SECONDARY_SALES_TARGET);
        boolean hasUserSales = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_SECONDARY_SALES_TARGET);

        // Each product flag is true when either the primary or the secondary permission for that
        // scope is held.
        boolean hasMarketProductTarget = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_MARKET_PRODUCT_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_MARKET_PRODUCT_SECONDARY_SALES_TARGET);
        boolean hasDistributorProductTarget = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_SECONDARY_SALES_TARGET);
        boolean hasUserProductTarget = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_SECONDARY_SALES_TARGET);

        boolean hasMarketProductLineTarget = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_MARKET_PRODUCT_LINE_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_MARKET_PRODUCT_LINE_SECONDARY_SALES_TARGET);
        boolean hasDistributorProductLineTarget = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_LINE_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_LINE_SECONDARY_SALES_TARGET);
        boolean hasUserProductLineTarget = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_LINE_PRIMARY_SALES_TARGET)
                || PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_LINE_SECONDARY_SALES_TARGET);

        // Target type: 1 = sales, 2 = product, 3 = product line
        if (hasTarget && (hasSales || hasDistributorSales || hasUserSales)) {
            Bundle args = new Bundle();
            // The int is boxed to an Integer and stored as a Serializable. Value 1 selects the
            // sales view at the shared destination.
            args.putSerializable("TARGET_AND_ACHIEVEMENT_TYPE", 1);
            MenuItem2 menuItem = new MenuItem2(R.string.sales,
                    R.drawable.ic_sales,
                    R.id.dest_target_and_achievement_holder_fragment,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        // For example, a user with module access who holds only the distributor product secondary
        // permission gets just this item, with type 2.
        if (hasTarget && (hasMarketProductTarget || hasDistributorProductTarget || hasUserProductTarget)) {
            Bundle args = new Bundle();
            args.putSerializable("TARGET_AND_ACHIEVEMENT_TYPE", 2);
            MenuItem2 menuItem = new MenuItem2(R.string.product,
                    R.drawable.ic_product,
                    R.id.dest_target_and_achievement_holder_fragment,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        if (hasTarget && (hasMarketProductLineTarget || hasDistributorProductLineTarget || hasUserProductLineTarget)) {
            Bundle args = new Bundle();
            // Type 3 selects the product-line view. This item reuses the demand icon.
            args.putSerializable("TARGET_AND_ACHIEVEMENT_TYPE", 3);
            MenuItem2 menuItem = new MenuItem2(R.string.product_line,
                    R.drawable.ic_demand,
                    R.id.dest_target_and_achievement_holder_fragment,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        return menuItems;
    }
}
