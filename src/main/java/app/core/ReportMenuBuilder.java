/*
 * Assembles the report menu as a list of menu entries, adding each entry only when the stored
 * permission or module flags allow it. Checks go through PermissionChecker and
 * ModulePermissionChecker, so the result reflects whatever flags were last stored there. Some
 * entries point to navigation destinations by id, others to activity classes, and several carry a
 * Bundle of string, boolean, int or serializable arguments for their target. The order of
 * additions fixes the order of the entries in the list.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.ui.attendance.AttendanceMonthlyReportActivity;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.engagement.EngagementOptionActivity;
import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.payment.PaymentOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.generic.ui.requisition.RequisitionOptionActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.ActivityMenuItem;
import app.menu.MenuItem2;
import app.model.FeatureKey;
import app.model.Permission;

/**
 * Stateless; all work happens in static methods that read flags through the given context.
 */
public class ReportMenuBuilder {

    /**
     * Returns an empty, modifiable list for a null context. Otherwise the summary entry is always
     * present, every other entry depends on flags, and every entry is enabled before it is added.
     */
    public static List<MenuItem2> buildReportMenu(Context context) {
        List<MenuItem2> menuItems = new ArrayList<>();
        if (context == null) return menuItems;

        // The target entry, when present, is added before the summary entry, so it becomes the
        // first entry.
        boolean hasTarget = hasAnySalesTarget(context);
        if (hasTarget) {
            MenuItem2 targetItem = new MenuItem2(R.string.navigation_target, R.drawable.ic_target, R.id
                    .dest_target_and_achievement_option);
            targetItem.setEnabled(true);
            menuItems.add(targetItem);
        }
        MenuItem2 summaryItem = new MenuItem2(R.string.navigation_summary, R.drawable.ic_summary, R.id.dest_summary);
        summaryItem.setEnabled(true);
        menuItems.add(summaryItem);


        // hasPermission is reused for each check below, so every block must assign it before
        // testing it.
        boolean hasPermission;


        // The order-based retailer return entry is a navigation destination with no arguments.
        hasPermission = PermissionChecker.hasPermission(context, Permission.RETAILER_RETURN_VIEW_FROM_ORDER);
        if (hasPermission) {
            MenuItem2 retailerReturnItem = new MenuItem2(R.string.navigation_retailer_return_by_order, R.drawable
                    .ic_return_new, R.id.dest_retailer_return_by_order_list);
            retailerReturnItem.setEnabled(true);
            menuItems.add(retailerReturnItem);
        }


        // The primary order list opens as an activity with IS_PRIMARY_ORDER true; the secondary
        // branch below sends the same ORDER_TYPE with it false.
        hasPermission = PermissionChecker.hasPermission(context, Permission.VIEW_PRIMARY_ORDER);
        if (hasPermission) {
            Bundle primaryOrderHistoryArguments = new Bundle();
            primaryOrderHistoryArguments.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
            primaryOrderHistoryArguments.putBoolean("IS_PRIMARY_ORDER", true);
            MenuItem2 primaryOrderItem = new ActivityMenuItem(context.getResources().getString(R.string.order_distributor), R.drawable.ic_order_cart, OrderListActivity.class, primaryOrderHistoryArguments);
            primaryOrderItem.setEnabled(true);
            menuItems.add(primaryOrderItem);
        }


        // Gate for the secondary order entries: at least one of five flags must be set. At most
        // one of the two entries inside is added, so a user never gets both.
        boolean hasSecondaryReportPermission = PermissionChecker.hasAnyPermission(context, Permission.
                SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER, Permission.SECONDARY_ORDER_OLD_VIEW_ORDER,
                Permission.ORDER_VOLUME_SUMMARY_WITH_RDT);
        if (hasSecondaryReportPermission) {
            Bundle fenroBexHistoryArguments = new Bundle();
            fenroBexHistoryArguments.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
            fenroBexHistoryArguments.putBoolean("IS_PRIMARY_ORDER", false);
            // Holding the selling-price or ORDER_VOLUME_SUMMARY_WITH_RDT flag selects the
            // tab-holder destination and adds IS_FROM_DASHBOARD false to the shared bundle; for
            // example, a user with only the TP-discount flag passes the outer gate, fails this
            // check, and gets the activity entry instead.
            hasPermission = PermissionChecker.hasEitherPermission(context,
                    Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER, Permission.ORDER_VOLUME_SUMMARY_WITH_RDT);
            if (hasPermission) {
                fenroBexHistoryArguments.putBoolean("IS_FROM_DASHBOARD", false);
                MenuItem2 customerWiseOrderItem = new MenuItem2(R.string.navigation_order_tab_holder, R.drawable
                        .ic_order_cart, R.id.dest_order_tab_holder, fenroBexHistoryArguments);
                customerWiseOrderItem.setEnabled(true);
                menuItems.add(customerWiseOrderItem);
            } else {
                // Only the three remaining flags are rechecked here; the other two already failed
                // above, so the two branches together cover the outer gate's five flags.
                boolean hasFenroBexPermission = PermissionChecker.hasAnyPermission(context,
                        Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                        Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                        Permission.SECONDARY_ORDER_OLD_VIEW_ORDER);
                if (hasFenroBexPermission) {
                    MenuItem2 customerOrderItem = new ActivityMenuItem(context.getResources().getString(R.string
                            .order_customer), R.drawable.ic_order_cart, OrderListActivity.class,
                            fenroBexHistoryArguments);
                    customerOrderItem.setEnabled(true);
                    menuItems.add(customerOrderItem);
                }
            }
        }

        // This entry and the delivery, return, payment and requisition entries take their label
        // from the feature key's display name rather than a string resource.
        hasPermission = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.INVOICE);
        if (hasPermission) {
            MenuItem2 primaryOrderItem = new ActivityMenuItem(FeatureKey.INVOICE.getDisplayName(), R.drawable.ic_invoice_new, InvoiceOptionActivity.class);
            primaryOrderItem.setEnabled(true);
            menuItems.add(primaryOrderItem);
        }


        // The retailer invoice list uses a navigation destination, while the module invoice entry
        // above opens an activity; a user may get both.
        hasPermission = PermissionChecker.hasPermission(context, Permission.VIEW_RETAILER_INVOICE);
        if (hasPermission) {
            MenuItem2 retailerInvoiceItem = new MenuItem2(R.string.report_menu_retailer_invoice, R.drawable
                    .ic_invoice_new, R.id.dest_customer_invoice_list);
            retailerInvoiceItem.setEnabled(true);
            menuItems.add(retailerInvoiceItem);
        }


        // Delivery and return both put a string under the key TYPE, with different values; the
        // movement entry later puts an int under TYPE.
        hasPermission = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.DELIVERY);
        if (hasPermission) {
            Bundle deliveryHistoryArguments = new Bundle();
            deliveryHistoryArguments.putString("TYPE", "DELIVERY_LIST_FROM_REPORT_MENU");
            MenuItem2 primaryOrderItem = new ActivityMenuItem(FeatureKey.DELIVERY.getDisplayName(), R.drawable.ic_order_list, DeliveryOptionActivity.class, deliveryHistoryArguments);
            primaryOrderItem.setEnabled(true);
            menuItems.add(primaryOrderItem);
        }

        hasPermission = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.RETURN);
        if (hasPermission) {
            Bundle returnOptionArguments = new Bundle();
            returnOptionArguments.putString("TYPE", "RETURN_LIST_FROM_REPORT");
            MenuItem2 returnOptionItem = new ActivityMenuItem(FeatureKey.RETURN.getDisplayName(), R.drawable.ic_return_new, ReturnOptionActivity.class, returnOptionArguments);
            returnOptionItem.setEnabled(true);
            menuItems.add(returnOptionItem);
        }

        // Payment passes its marker under PAYMENT_TYPE rather than TYPE.
        hasPermission = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.PAYMENT);
        if (hasPermission) {
            Bundle primaryPaymentHistoryArguments = new Bundle();
            primaryPaymentHistoryArguments.putString("PAYMENT_TYPE", "PAYMENT_HISTORY_FROM_REPORT");
            MenuItem2 primaryPaymentItem = new ActivityMenuItem(FeatureKey.PAYMENT.getDisplayName(), R.drawable.ic_payment_new, PaymentOptionActivity.class, primaryPaymentHistoryArguments);
            primaryPaymentItem.setEnabled(true);
            menuItems.add(primaryPaymentItem);
        }

        boolean hasModulePermission;
        boolean hasAttendancePermission;
        // Attendance needs both the module flag and the report permission; both are read even when
        // the first is false.
        hasModulePermission = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.USER_ATTENDANCE);
        hasPermission = PermissionChecker.hasPermission(context, Permission.REPORT_VIEW_ATTENDED_USERS);
        hasAttendancePermission = hasModulePermission && hasPermission;
        if (hasAttendancePermission) {

            // The current user's id, name, code, designation and role name are read from
            // UserSession into a fresh UserDTO, which goes into the bundle as a Serializable under
            // USER_DETAILS_KEY; other UserDTO fields stay at their defaults.
            UserDTO userDTO = new UserDTO();
            userDTO.setId(UserSession.getUserId(context));
            userDTO.setUserName(UserSession.getUserName(context));
            userDTO.setUserCode(UserSession.getUserCode(context));
            userDTO.setDesignation(UserSession.getUserDesignation(context));
            UserRoleDTO userRoleDTO = new UserRoleDTO();
            userRoleDTO.setUserRoleName(UserSession.getUserRoleName(context));
            userDTO.setUserRole(userRoleDTO);

            Bundle userBundle = new Bundle();
            userBundle.putSerializable("USER_DETAILS_KEY", userDTO);

            MenuItem2 addAttendanceItem = new ActivityMenuItem(context.getString(R.string.report_menu_attendance), R.drawable.ic_new_attendance_menu, AttendanceMonthlyReportActivity.class, userBundle);
            addAttendanceItem.setEnabled(true);
            menuItems.add(addAttendanceItem);

        }


        // Engagement depends on the module flag alone and, unlike the other module entries, takes
        // its label from a string resource; its bundle uses the key VISIT_TYPE.
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.ENGAGEMENT)) {
            Bundle engagementListArguments = new Bundle();
            engagementListArguments.putString("VISIT_TYPE", "VISIT_HISTORY_FROM_REPORT");
            MenuItem2 VisitListItem = new ActivityMenuItem(context.getString(R.string.engagement), R.drawable.ic_visit_list_new, EngagementOptionActivity.class, engagementListArguments);
            VisitListItem.setEnabled(true);
            menuItems.add(VisitListItem);
        }


        boolean hasBrareZaPermission;
        // Project demand needs the module flag and the permission together, like attendance.
        hasModulePermission = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.PROJECT);
        hasPermission = PermissionChecker.hasPermission(context, Permission.VIEW_PROJECT_DEMAND);
        hasBrareZaPermission = hasModulePermission && hasPermission;
        if (hasBrareZaPermission) {
            MenuItem2 brareZaItem = new MenuItem2(R.string.dashboard_menu_project_demand, R.drawable
                    .ic_demand, R.id.dest_project_demand_list);
            brareZaItem.setEnabled(true);
            menuItems.add(brareZaItem);
        }

        // Requisition needs only the module flag; no permission is checked, and no arguments are
        // passed.
        hasModulePermission = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.SAMPLE_REQUISITION);
        if (hasModulePermission) {
            MenuItem2 addRequisitionItem = new ActivityMenuItem(FeatureKey.SAMPLE_REQUISITION.getDisplayName(), R.drawable.ic_requistation, RequisitionOptionActivity.class);
            addRequisitionItem.setEnabled(true);
            menuItems.add(addRequisitionItem);
        }


        // From here on each block is a single permission check adding one navigation destination.
        hasPermission = PermissionChecker.hasPermission(context, Permission.VIEW_SERVICE_INCOME);
        if (hasPermission) {
            MenuItem2 serviceIncomeItem = new MenuItem2(R.string.service_income, R.drawable.ic_service, R.id
                    .dest_service_income_list);
            serviceIncomeItem.setEnabled(true);
            menuItems.add(serviceIncomeItem);
        }

        // The local name brareZaItem is reused here for the stock survey entry; it is a separate
        // object from the project demand entry.
        hasPermission = PermissionChecker.hasPermission(context, Permission.VIEW_STOCK_SURVEY);
        if (hasPermission) {
            MenuItem2 brareZaItem = new MenuItem2(R.string.navigation_fridge_stock_survey_list, R.drawable
                    .ic_stock_survey, R.id.dest_fridge_stock_survey_list);
            brareZaItem.setEnabled(true);
            menuItems.add(brareZaItem);
        }

        // TYPE is put as an int here, while the delivery and return bundles store TYPE as a
        // string.
        hasPermission = PermissionChecker.hasPermission(context, Permission.MOVEMENT_REQUEST_VIEW);
        if (hasPermission) {
            Bundle movementParam = new Bundle();
            movementParam.putInt("TYPE", 1);
            MenuItem2 MovementItem = new MenuItem2(R.string.navigation_movement_list, R.drawable.ic_visit, R.id.dest_movement_list, movementParam);
            MovementItem.setEnabled(true);
            menuItems.add(MovementItem);
        }

        // This return list is separate from the order-based return entry near the top, which
        // checks RETAILER_RETURN_VIEW_FROM_ORDER; either, both or neither may appear.
        boolean hasViewRetailerReturnPermission = PermissionChecker.hasPermission(context, Permission.RETAILER_RETURN_VIEW);
        if (hasViewRetailerReturnPermission) {
            Bundle retailerReturnArguments = new Bundle();
            retailerReturnArguments.putBoolean("IS_FROM_CUSTOMER_DETAILS", false);
            MenuItem2 retailerReturnListItem = new MenuItem2(R.string.navigation_return_list, R.drawable.ic_return, R.id.dest_retailer_return_list, retailerReturnArguments);
            retailerReturnListItem.setEnabled(true);
            menuItems.add(retailerReturnListItem);
        }

        return menuItems;
    }

    /**
     * Returns true if any of eighteen target permissions is set: nine primary and secondary pairs
     * covering market, distributor and user, each alone, by product and by product line. Every
     * pair is read even after one matches, and hasTarget only ever changes from false to true.
     */
    private static boolean hasAnySalesTarget(Context context) {
        boolean hasTarget = false;

        boolean hasPermission1;
        hasPermission1 = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_MARKET_PRIMARY_SALES_TARGET);
        boolean hasPermission2 = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_MARKET_SECONDARY_SALES_TARGET);

        // Each pair is ORed, so, for example, holding only the user product-line secondary flag
        // still sets hasTarget and shows the target entry.
        boolean hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        hasPermission1 = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_DISTRIBUTOR_PRIMARY_SALES_TARGET);
        hasPermission2 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_DISTRIBUTOR_SECONDARY_SALES_TARGET);
        hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        hasPermission1 = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_PRIMARY_SALES_TARGET);
        hasPermission2 = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_SECONDARY_SALES_TARGET);
        hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        hasPermission1 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_MARKET_PRODUCT_PRIMARY_SALES_TARGET);
        hasPermission2 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_MARKET_PRODUCT_SECONDARY_SALES_TARGET);
        hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        hasPermission1 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_DISTRIBUTOR_PRODUCT_PRIMARY_SALES_TARGET);
        hasPermission2 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_DISTRIBUTOR_PRODUCT_SECONDARY_SALES_TARGET);
        hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        hasPermission1 = PermissionChecker.hasPermission(context, Permission.V_3_VIEW_USER_PRODUCT_PRIMARY_SALES_TARGET);
        hasPermission2 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_USER_PRODUCT_SECONDARY_SALES_TARGET);
        hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        hasPermission1 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_MARKET_PRODUCT_LINE_PRIMARY_SALES_TARGET);
        hasPermission2 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_MARKET_PRODUCT_LINE_SECONDARY_SALES_TARGET);
        hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        hasPermission1 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_DISTRIBUTOR_PRODUCT_LINE_PRIMARY_SALES_TARGET);
        hasPermission2 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_DISTRIBUTOR_PRODUCT_LINE_SECONDARY_SALES_TARGET);
        hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        hasPermission1 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_USER_PRODUCT_LINE_PRIMARY_SALES_TARGET);
        hasPermission2 = PermissionChecker.hasPermission(context, Permission
                .V_3_VIEW_USER_PRODUCT_LINE_SECONDARY_SALES_TARGET);
        hasPermission = hasPermission1 || hasPermission2;
        if (hasPermission) hasTarget = true;

        return hasTarget;

    }

}
