/*
 * Builds the dashboard's list of menu entries from the current user's module access and
 * permissions. getDashboardMenuItems runs a fixed sequence of checks against
 * ModulePermissionChecker and PermissionChecker and appends one entry for each check that passes,
 * so list order follows the order of the checks below. An entry is either a MenuItem2 pointing at
 * a navigation destination id or an ActivityMenuItem naming an activity class, and some carry a
 * Bundle of launch arguments. createProductMenuItem holds the shared rule that picks one product
 * screen out of three by permission priority.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.gazi.R;
import com.dalveno.generic.barcodeReader.BarcodeScannerActivity;
import com.dalveno.generic.ui.campaign.CampaignListActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.dealer.DealerListActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.ui.product.ProductFolderActivity;
import com.dalveno.generic.ui.product.ProductListActivity;
import com.dalveno.generic.ui.report.SaveListActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.FeatureKey;
import app.model.Permission;
import app.visit2.StringUtils2;
import app.menu.ActivityMenuItem;
import app.menu.MenuItem2;

public class DashboardMenu {
    public static List<MenuItem2> getDashboardMenuItems(Context context) {
        List<MenuItem2> itemList = new ArrayList<>();
        // A null context yields an empty list instead of an exception, because every check below
        // needs the context.
        if (null == context) return itemList;
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.DISTRIBUTOR)
                && PermissionChecker.hasPermission(context, Permission.VIEW_DISTRIBUTOR)) {
            itemList.add(new MenuItem2(R.string.distributor, R.drawable.ic_distributor_v4,R.id.dest_distributor_list));
        }
        // The dealer entry needs only module access; unlike the distributor and customer entries,
        // no permission is checked.
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.DEALER)) {
            itemList.add(new ActivityMenuItem(FeatureKey.DEALER.getDisplayName(), R.drawable.ic_dealer, DealerListActivity.class));
        }

        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.CUSTOMER)
                && PermissionChecker.hasPermission(context, Permission.VIEW_CUSTOMER)) {

            Bundle args = new Bundle();
            args.putBoolean("FROM_DASHBOARD", true);
            itemList.add(new ActivityMenuItem(context.getResources().getString(R.string.dashboard_menu_customer), R.drawable.ic_retailer_v5, CustomerListActivity.class, args));
        }
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.PROJECT) && PermissionChecker.hasPermission(context, Permission.VIEW_PROJECT)) {
            itemList.add(new MenuItem2(R.string.dashboard_menu_site, R.drawable.ic_project_v2, R.id.dest_site_list));
        }
        // At most one product entry is added even when several of the three permissions are held;
        // createProductMenuItem decides which screen it opens.
        if (PermissionChecker.hasAnyPermission(context,
                Permission.PRODUCT_LIST_APP_TREE_VIEW,
                Permission.PRODUCT_LIST_APP_FOLDER_VIEW,
                Permission.PRODUCT_LIST_APP_PLAIN_LIST)) {
            ActivityMenuItem item = createProductMenuItem(context, FeatureKey.PRODUCT.getDisplayName());
            // createProductMenuItem returns null when none of its three permissions match, so the
            // result is checked before it is added.
            if(null != item) {
                itemList.add(item);
            }
        }
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.ENGAGEMENT)) {
            // Engagement needs module access plus a complete pair: the create permission together
            // with its QR-code variant, for customers or for distributors. For example,
            // CREATE_CUSTOMER_ENGAGEMENT alone fails the first pair, but the entry still appears
            // if both distributor permissions are held.
            if((PermissionChecker.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT) && PermissionChecker.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE))
                    ||(PermissionChecker.hasPermission(context, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT) && PermissionChecker.hasPermission(context, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT_WITH_QR_CODE))) {
                itemList.add(new ActivityMenuItem(FeatureKey.ENGAGEMENT.getDisplayName(), R.drawable.ic_scan_code, BarcodeScannerActivity.class));
            }
        }
        // The saved-info entry has no permission of its own; it depends only on OrderMenuBuilder
        // producing a non-empty result for this context.
        if (StringUtils2.isNotEmpty(OrderMenuBuilder.buildOrderItems(context))) {
            itemList.add(new ActivityMenuItem(context.getResources().getString(R.string.dashboard_menu_saved_info), R.drawable.ic_saved_info_v3, SaveListActivity.class));
        }

        //IMS
        if (PermissionChecker.hasAnyPermission(context
                , Permission.DAILY_SUMMARY_IMS_CREATE
                , Permission.DAILY_SUMMARY_IMS_VIEW
                , Permission.DAILY_SUMMARY_IMS_SUMMARY
                , Permission.APP_SUMMARY_OF_DAILY_SUMMARY_IMS_BY_SKU
                , Permission.APP_SUMMARY_OF_DAILY_SUMMARY_IMS_BY_SR
        )) {

            itemList.add(new MenuItem2(R.string.navigation_ims, R.drawable.ic_ims, true, R.id.dest_ims_tab_holder));
        }

        // Two permission groups decide the order entry: the first, checked with
        // hasEitherPermission, leads to an in-app navigation destination, and the second, checked
        // with hasAnyPermission, leads to OrderListActivity.
        boolean isGivenPermissionCheckSuccess = PermissionChecker.hasEitherPermission(context
            , Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER
            , Permission.ORDER_VOLUME_SUMMARY_WITH_RDT
        );
        boolean isPreviousPermissionCheckSuccess = PermissionChecker.hasAnyPermission(context
            , Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER
            , Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER
            , Permission.SECONDARY_ORDER_OLD_VIEW_ORDER
        );

        if (isGivenPermissionCheckSuccess || isPreviousPermissionCheckSuccess) {
            MenuItem2 menuItem2;
            // Both variants share ORDER_TYPE and IS_PRIMARY_ORDER=false; only the navigation
            // variant also receives IS_FROM_DASHBOARD.
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
            bundle.putBoolean("IS_PRIMARY_ORDER", false);
            // When both groups pass, the first wins and the navigation destination is used; the
            // activity entry appears only for users who pass just the second group.
            if (isGivenPermissionCheckSuccess) {
                bundle.putBoolean("IS_FROM_DASHBOARD", true);
                menuItem2 = new MenuItem2(R.string.navigation_order_tab_holder, R.drawable.ic_order_v3, true, R.id.dest_order_tab_holder, bundle);
            } else {
                menuItem2 = new ActivityMenuItem(context.getResources().getString(R.string.navigation_order_tab_holder), R.drawable.ic_order_v3, OrderListActivity.class, bundle);
            }
            itemList.add(menuItem2);
        }

        if (PermissionChecker.hasPermission(context, Permission.SALES_TEAM_KPI_BY_PLAN_VISIT_SECONDARY_ORDER_DELIVERY)) {

            // The KPI entry gets an empty Bundle and is marked highlighted, as are the
            // zero-invoiced, order-vs-delivery and target entries after it.
            MenuItem2 menuItem = new MenuItem2(R.string.navigation_kpi, R.drawable.ic_kpi_v3, R.id.dest_user_kpi, new Bundle());
            menuItem.setHighlighted(true);
            itemList.add(menuItem);

        }


        if (PermissionChecker.hasPermission(context, Permission.VIEW_ZERO_INVOICED_RETAILER_LIST)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FROM_CUSTOMER_DETAILS", false);
            MenuItem2 menuItem2 = new MenuItem2(R.string.navigation_zero_invoiced_customer_list, R.drawable.ic_zero_sales_v3, R.id.dest_zero_sales_customer_info_list, bundle);
            menuItem2.setHighlighted(true);
            itemList.add(menuItem2);
        }
        if (PermissionChecker.hasPermission(context, Permission.ORDER_VS_DELIVERY_FOR_APP_BY_MARKET_AND_SKU)) {
            //ORDER VS SUMMARY
            Bundle bundle = new Bundle();
            MenuItem2 menuItem2 = new MenuItem2(R.string.navigation_order_vs_delivery_tab_holder, R.drawable.ic_order_vs_delivery_v3, R.id.dest_order_vs_summary_tab_holder, bundle);
            menuItem2.setHighlighted(true);
            itemList.add(menuItem2);
        }
        if (PermissionChecker.hasPermission(context, Permission.V_4_VIEW_MARKET_PRODUCT_TARGET_REPORT)) {
            MenuItem2 menuItem2 = new MenuItem2(R.string.navigation_target_achievement, R.drawable.ic_target, R.id.dest_target_achievement);
            menuItem2.setHighlighted(true);
            itemList.add(menuItem2);
        }
        if (PermissionChecker.hasPermission(context, Permission.VIEW_CUSTOMER_CAMPAIGN)) {
            Bundle bundle = new Bundle();
            // CampaignListActivity is launched with IS_PRIMARY=false; this entry uses the
            // MenuItem2 constructor that takes a title string and an activity class directly.
            bundle.putBoolean("IS_PRIMARY", false);
            itemList.add(new MenuItem2(context.getResources().getString(R.string.more_menu_campaign), R.drawable.ic_campaign, CampaignListActivity.class, bundle, true));
        }

        return itemList;
    }

    /**
     * Picks the product screen by fixed priority: tree view, then folder view, then plain list, so
     * a user holding both folder and plain-list permissions gets ProductFolderActivity. All three
     * variants share the given title and icon; with none of the permissions the method returns
     * null.
     */
    public static ActivityMenuItem createProductMenuItem(Context context, String title) {
        ActivityMenuItem item = null;
        if (PermissionChecker.hasPermission(context, Permission.PRODUCT_LIST_APP_TREE_VIEW)) {
               item =  new ActivityMenuItem(title, R.drawable.ic_product_v3, OrderProductActivity.class);
        } else if (PermissionChecker.hasPermission(context, Permission.PRODUCT_LIST_APP_FOLDER_VIEW)) {
            item = new ActivityMenuItem(title, R.drawable.ic_product_v3, ProductFolderActivity.class);
        } else if (PermissionChecker.hasPermission(context, Permission.PRODUCT_LIST_APP_PLAIN_LIST)) {
            item = new ActivityMenuItem(title, R.drawable.ic_product_v3, ProductListActivity.class);
        }
        return item;
    }

}
