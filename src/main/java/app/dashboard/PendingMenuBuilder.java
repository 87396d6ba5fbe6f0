/*
 * Builds the pending-approvals menu as a list whose order follows the order of the checks below,
 * from team members through movement requests. Each entry is added only if its own mix of module
 * access, permissions and, for many, having subordinates holds. Entries are either MenuItem2 with
 * a navigation destination id or ActivityMenuItem with an activity class. The Bundle attached to
 * each entry carries keys that tell the target screen which list to show. A null context gives an
 * empty list.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;

import app.core.ModulePermissionChecker;
import app.core.PermissionChecker;
import app.core.UserSession;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.attendance.AttendanceListActivity;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.engagement.EngagementOptionActivity;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.payment.PaymentOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.generic.ui.requisition.RequisitionOptionActivity;
import com.dalveno.generic.ui.taDa.TaDaListActivity;
import com.dalveno.generic.ui.zaltaRo.ZaltaRoListActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.FeatureKey;
import app.model.Permission;

import app.menu.ActivityMenuItem;
import app.menu.MenuItem2;

public class PendingMenuBuilder {

    public static List<MenuItem2> buildPendingMenu(
            Context context
    ) {
        List<MenuItem2> menuItems = new ArrayList<>();

        // Shared by the distributor order-approval entry and the distributor invoice entry.
        Class orderListActivity = OrderListActivity.class;

        // Reused by the attendance, expense claim, TA/DA, tour plan, leave and movement checks;
        // the team member and team schedule checks call UserSession.hasSubordinate again.
        boolean hasSubordinate =
                UserSession.hasSubordinate(
                        context
                );

        // A null context ends the build with an empty list before any permission or module check.
        if (context == null) {
            return menuItems;
        }


        // Team members appear only when the user may view users and also has subordinates.
        boolean canViewFieldForceList = PermissionChecker.hasPermission(context, Permission.VIEW_USER) && UserSession.hasSubordinate(
                context
        );

        if (canViewFieldForceList) {
            MenuItem2 item1 = new MenuItem2(
                    R.string.team_menu_member,
                    R.drawable.ic_team,
                    R.id.dest_field_force_list
            );
            item1.setVisible(true);

            menuItems.add(item1);
        }


        // Projects need the module plus both the view and the approve permissions.
        boolean canViewSite = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.PROJECT
        ) && PermissionChecker.hasPermission(
                context,
                Permission.VIEW_PROJECT
        ) && PermissionChecker.hasPermission(
                context,
                Permission.APPROVE_PROJECT
        );

        if (canViewSite) {
            Bundle bundle = new Bundle();
            // TYPE is stored as an int here and for the movement entry, but as a String for
            // delivery, return, expense claim, TA/DA and leave. A receiver must read it with the
            // getter of the matching type, because a Bundle returns the getter's default when the
            // key holds another type.
            bundle.putInt("TYPE", 2);

            MenuItem2 item = new MenuItem2(
                    R.string.project,
                    R.drawable.ic_project_v2,
                    R.id.dest_site_list,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        // Needs subordinates as well as the permission; the tour plan entry below needs this same
        // permission to be absent, so the two entries never appear together.
        boolean canViewTeamSchedule = PermissionChecker.hasPermission(
                context,
                Permission.WORK_SCHEDULE_VIEW_SUBORDINATE_WORK_SCHEDULE
        ) && UserSession.hasSubordinate(
                context
        );

        if (canViewTeamSchedule) {
            MenuItem2 item = new MenuItem2(
                    R.string.team_menu_team_schedules,
                    R.drawable.ic_calendar,
                    R.id.dest_team_schedules
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        boolean canViewPrimaryOrder = PermissionChecker.hasPermission(
                context,
                Permission.VIEW_PRIMARY_ORDER
        );

        if (canViewPrimaryOrder) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "ORDER_TYPE",
                    "PENDING_ORDER_HISTORY"
            );
            bundle.putBoolean(
                    "IS_PRIMARY_ORDER",
                    true
            );

            // ActivityMenuItem takes a resolved string, so the label is read from resources here
            // instead of being passed as a resource id.
            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.order_option_distributor_order_approve),
                    R.drawable.ic_order_cart,
                    orderListActivity,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        // Any one of the four secondary-order view permissions is enough to show customer order
        // approval.
        boolean canViewFenroBex = PermissionChecker.hasAnyPermission(
                context,
                Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                Permission.SECONDARY_ORDER_OLD_VIEW_ORDER
        );

        if (canViewFenroBex) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "ORDER_TYPE",
                    "PENDING_ORDER_HISTORY"
            );
            bundle.putBoolean(
                    "IS_PRIMARY_ORDER",
                    false
            );

            boolean hasAkijFlourOrderViewPermission =
                    PermissionChecker.hasPermission(
                            context,
                            Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER
                    );

            // SELLING_PRICE_VIEW_ORDER selects the OrderListActivity from the other package; every
            // other case, including both outcomes of the nested check, resolves to the generic
            // OrderListActivity.
            Class pendingOrderActivity = hasAkijFlourOrderViewPermission
                    ? com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class
                    : (PermissionChecker.hasAnyPermission(
                            context,
                            Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                            Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                            Permission.SECONDARY_ORDER_OLD_VIEW_ORDER
                    )
                            ? OrderListActivity.class
                            : OrderListActivity.class);

            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.order_option_customer_order_approve),
                    R.drawable.ic_order_cart,
                    pendingOrderActivity,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        // Same condition as distributor order approval, so the distributor approval and
        // distributor invoice entries always appear together.
        if (PermissionChecker.hasPermission(context, Permission.VIEW_PRIMARY_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "ORDER_TYPE",
                    "ORDER_WAITING_FOR_INVOICE"
            );
            // Same activity and IS_PRIMARY_ORDER value as the approval entry; only ORDER_TYPE
            // differs, switching the list to orders waiting for invoice.
            bundle.putBoolean(
                    "IS_PRIMARY_ORDER",
                    true
            );

            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.order_option_distributor_invoice_create),
                    R.drawable.ic_invoice_new,
                    orderListActivity,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        // Customer invoice creation is gated by VIEW_SECONDARY_ORDER alone, yet the activity it
        // opens still depends on the selling-price permission, as for customer order approval.
        boolean canViewSecondaryInvoice = PermissionChecker.hasPermission(
                context,
                Permission.VIEW_SECONDARY_ORDER
        );

        if (canViewSecondaryInvoice) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "ORDER_TYPE",
                    "ORDER_WAITING_FOR_INVOICE"
            );
            bundle.putBoolean(
                    "IS_PRIMARY_ORDER",
                    false
            );

            boolean hasAkijFlourInvoiceViewPermission =
                    PermissionChecker.hasPermission(
                            context,
                            Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER
                    );

            Class invoiceOrderActivity = hasAkijFlourInvoiceViewPermission
                    ? com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class
                    : (PermissionChecker.hasAnyPermission(
                            context,
                            Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                            Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                            Permission.SECONDARY_ORDER_OLD_VIEW_ORDER
                    )
                            ? OrderListActivity.class
                            : OrderListActivity.class);

            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.order_option_customer_invoice_create),
                    R.drawable.ic_invoice_new,
                    invoiceOrderActivity,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        // Delivery, return, payment, engagement and requisition depend only on module access, with
        // no permission or subordinate check.
        boolean shouldShowDelivery = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.DELIVERY
        );

        if (shouldShowDelivery) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "TYPE",
                    "DELIVERY_LIST_FROM_PENDING_MENU"
            );

            // Delivery, return, payment and requisition take their label from
            // FeatureKey.getDisplayName rather than from a string resource.
            MenuItem2 item = new ActivityMenuItem(
                    FeatureKey.DELIVERY.getDisplayName(),
                    R.drawable.ic_order,
                    DeliveryOptionActivity.class,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        boolean shouldShowReturn = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.RETURN
        );

        if (shouldShowReturn) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "TYPE",
                    "PENDING_RETURN_LIST"
            );

            MenuItem2 item = new ActivityMenuItem(
                    FeatureKey.RETURN.getDisplayName(),
                    R.drawable.ic_return_new,
                    ReturnOptionActivity.class,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        boolean shouldShowPayment = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.PAYMENT
        );

        if (shouldShowPayment) {
            Bundle bundle = new Bundle();
            // Payment uses the PAYMENT_TYPE key rather than TYPE.
            bundle.putString(
                    "PAYMENT_TYPE",
                    "PENDING_PAYMENT_HISTORY"
            );

            MenuItem2 item = new ActivityMenuItem(
                    FeatureKey.PAYMENT.getDisplayName(),
                    R.drawable.ic_payment_new,
                    PaymentOptionActivity.class,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        // Attendance, expense claim, TA/DA, tour plan and leave each need their module,
        // subordinates and a view permission.
        boolean shouldShowAttendance = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.USER_ATTENDANCE
        ) && hasSubordinate && PermissionChecker.hasPermission(
                context,
                Permission.REPORT_VIEW_ATTENDED_USERS
        );

        if (shouldShowAttendance) {
            // Built without a bundle, like the tour plan entry.
            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.report_menu_attendance),
                    R.drawable.ic_new_attendance_menu,
                    AttendanceListActivity.class
            );
            item.setVisible(true);

            menuItems.add(item);
        }

        boolean shouldShowExpenseClaim = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.EXPENSE_CLAIM
        ) && hasSubordinate && PermissionChecker.hasPermission(
                context,
                Permission.VIEW_EXPENSE_CLAIM
        );

        if (shouldShowExpenseClaim) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "TYPE",
                    "FIELD_FORCE_PENDING_EXPENSE_CLAIM"
            );

            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.report_menu_expense_claim),
                    R.drawable.ic_expense_claim_new,
                    ExpenseClaimMonthlyActivity.class,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        boolean shouldShowDailyTaDa = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.DAILY_TA_DA
        ) && hasSubordinate && PermissionChecker.hasPermission(
                context,
                Permission.VIEW_DAILY_TA_DA_CLAIM
        );

        if (shouldShowDailyTaDa) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "TYPE",
                    "FIELD_FORCE_PENDING_TA_DA"
            );

            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.dashboard_menu_ta_da),
                    R.drawable.ic_ta_da,
                    TaDaListActivity.class,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        // Tour plan is hidden for users who can view subordinate work schedules; since both
        // entries require subordinates, those users get the team schedules entry instead.
        boolean shouldShowZaltaRo = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.TOUR_PLAN
        ) && hasSubordinate && PermissionChecker.hasPermission(
                context,
                Permission.VIEW_TOUR_PLAN
        ) && !PermissionChecker.hasPermission(
                context,
                Permission.WORK_SCHEDULE_VIEW_SUBORDINATE_WORK_SCHEDULE
        );

        if (shouldShowZaltaRo) {
            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.report_menu_tour_plan),
                    R.drawable.ic_tour_plan,
                    ZaltaRoListActivity.class
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        boolean shouldShowLeave = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.LEAVE
        ) && hasSubordinate && PermissionChecker.hasPermission(
                context,
                Permission.VIEW_LEAVE
        );

        if (shouldShowLeave) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "TYPE",
                    "FIELD_FORCE_LEAVE_LIST"
            );

            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.dashboard_menu_leave),
                    R.drawable.ic_leave,
                    LeaveListActivity.class,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        boolean shouldShowEngagement = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.ENGAGEMENT
        );

        if (shouldShowEngagement) {
            Bundle bundle = new Bundle();
            // Engagement uses the VISIT_TYPE key.
            bundle.putString(
                    "VISIT_TYPE",
                    "PENDING_VISIT_LIST"
            );

            MenuItem2 item = new ActivityMenuItem(
                    context
                            .getResources()
                            .getString(R.string.engagement),
                    R.drawable.ic_visit_list_new,
                    EngagementOptionActivity.class,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        boolean shouldShowRequisition = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.SAMPLE_REQUISITION
        );

        if (shouldShowRequisition) {
            Bundle bundle = new Bundle();
            // Requisition passes a boolean flag instead of a type string.
            bundle.putBoolean(
                    "REQUISITION_HISTORY_FROM_PENDING",
                    true
            );

            MenuItem2 item = new ActivityMenuItem(
                    FeatureKey.SAMPLE_REQUISITION.getDisplayName(),
                    R.drawable.ic_stock_new,
                    RequisitionOptionActivity.class,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }


        // Movement needs the request-view permission and subordinates but no module access, and it
        // navigates by destination id like the team and project entries.
        boolean shouldShowMovement = PermissionChecker.hasPermission(
                context,
                Permission.MOVEMENT_REQUEST_VIEW
        ) && hasSubordinate;

        if (shouldShowMovement) {
            Bundle bundle = new Bundle();
            bundle.putInt(
                    "TYPE",
                    3
            );

            MenuItem2 item = new MenuItem2(
                    R.string.navigation_movement_list,
                    R.drawable.ic_visit,
                    R.id.dest_movement_list,
                    bundle
            );
            item.setVisible(true);

            menuItems.add(item);
        }

        return menuItems;
    }

}
