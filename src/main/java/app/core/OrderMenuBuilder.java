/*
 * Builds the order menu from the user's permissions: up to two entries, a distributor order entry
 * and a customer order entry. Each opens a saved-order list with a bundle that marks it primary or
 * not. With neither permission group, the returned list is empty.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.order.SavedOrderListActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.ActivityMenuItem;
import app.menu.MenuItem2;
import app.model.Permission;

public class OrderMenuBuilder {
    public static List<MenuItem2> buildOrderItems(Context context) {
        Class cls = SavedOrderListActivity.class;
        ArrayList arrayList = new ArrayList();
        // Either SAVE_PRIMARY_ORDER or CREATE_PRIMARY_ORDER is enough; IS_PRIMARY_ORDER true in
        // the bundle separates this entry from the customer one, which passes false.
        if (PermissionChecker.hasEitherPermission(context, Permission.SAVE_PRIMARY_ORDER, Permission.CREATE_PRIMARY_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "SAVED_ORDER");
            bundle.putBoolean("IS_PRIMARY_ORDER", true);
            MenuItem2 activityMenuItem = new ActivityMenuItem(context.getResources().getString(R.string.order_distributor), R.drawable.ic_order_cart, SavedOrderListActivity.class, bundle);
            activityMenuItem.setVisible(true);
            arrayList.add(activityMenuItem);
        }
        if (PermissionChecker.hasAnyPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_CREATE_ORDER, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_CREATE_ORDER, Permission.SECONDARY_ORDER_TP_DISCOUNT_CREATE_ORDER, Permission.SECONDARY_ORDER_OLD_CREATE_ORDER)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("ORDER_TYPE", "SAVED_ORDER");
            bundle2.putBoolean("IS_PRIMARY_ORDER", false);
            // The target screen depends on view permissions. With
            // SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER it is the SavedOrderListActivity from the
            // other package; otherwise it is the one imported at the top. cls holds that same
            // class, so both branches below resolve to it.
            boolean hasPermission = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER);
            Class cls2 = com.dalveno.generic.akijFlour.ui.order.SavedOrderListActivity.class;
            if (!hasPermission) {
                if (PermissionChecker.hasAnyPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_OLD_VIEW_ORDER)) {
                    cls2 = SavedOrderListActivity.class;
                } else {
                    cls2 = cls;
                }
            }
            MenuItem2 activityMenuItem2 = new ActivityMenuItem(context.getResources().getString(R.string.order_customer), R.drawable.ic_order_cart, cls2, bundle2);
            activityMenuItem2.setVisible(true);
            arrayList.add(activityMenuItem2);
        }
        return arrayList;
    }
}
