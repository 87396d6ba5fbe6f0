/*
 * Builds the customer-approval part of the dashboard menu. A null context gives an empty list;
 * otherwise the list holds at most one item, which leads to the pending customer list.
 */
package app.dashboard;

import android.content.Context;

import app.core.ModulePermissionChecker;
import app.core.PermissionChecker;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import app.model.FeatureKey;
import app.model.Permission;

import app.menu.MenuBundleProvider;
import app.menu.MenuItem2;

public class CustomerMenuBuilder {


    public static List<MenuItem2> buildCustomerMenu(
            Context context,
            MenuBundleProvider bundleProvider){

        List<MenuItem2> menuItems = new ArrayList<>();

        if (context == null) {
            return menuItems;
        }

        // The item needs both the CUSTOMER module and the APPROVE_RETAILER permission.
        boolean shouldShowCustomerApproval = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.CUSTOMER
        ) && PermissionChecker.hasPermission(
                context,
                Permission.APPROVE_RETAILER
        );

        if (shouldShowCustomerApproval) {
            // bundleProvider is asked for a bundle only when the item is actually added, and that
            // bundle travels with the navigation to the destination.
            MenuItem2 item = new MenuItem2(
                    R.string.dashboard_menu_customer,
                    R.drawable.ic_customer_new,
                    R.id.dest_pending_customer_list,
                    bundleProvider.getBundle()
            );
            item.setVisible(true);
            menuItems.add(item);
        }

        return menuItems;
    }

}
