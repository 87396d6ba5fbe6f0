/*
 * Shows a list of the user's pending work, built by menu builders and shown through
 * ReportItemAdapter. The base activity's hooks split the work: setLayout sets the content view,
 * initViews finds the list view, and setupViews fills it, so setupList needs initViews to have run
 * first. buildPendingItems holds a hand-built form of the list as ActivityMenuItem entries. Each
 * entry is added only when the user's module access and permissions allow it, and for team entries
 * only when the user also has subordinates. The order of the additions is the order the entries
 * would appear.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.widget.ListView;

import app.core.PermissionChecker;
import app.core.UserSession;
import app.core.ModulePermissionChecker;

import com.dalveno.gazi.R;
import com.dalveno.generic.akijFlour.ui.order.OrderListActivity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.attendance.AttendanceListActivity;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.engagement.EngagementOptionActivity;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.payment.PaymentOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.generic.ui.requisition.RequisitionOptionActivity;
import com.dalveno.generic.ui.taDa.TaDaListActivity;
import com.dalveno.generic.ui.zaltaRo.ZaltaRoListActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.FeatureKey;
import app.model.Permission;

import app.dashboard.CustomerMenuBuilder;
import app.dashboard.PendingMenuBuilder;
import app.menu.ActivityMenuItem;
import app.menu.MenuItem2;

/**
 * Activity for showing pending actions of the user like Order, Delivery, Payment etc.
 */
@Deprecated
public class PendingListActivity extends base.BaseActivity {

    /**
     * Assigned in initViews and read by setupList; it stays null if the layout has no view with id
     * list.
     */
    private ListView listView;

    @Override
    protected void setLayout() {
        // The layout must contain a ListView with id list for initViews to find.
        setContentView(R.layout.activity_pending_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = findViewById(R.id.list);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setupList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the list for showing the pending items.
     */
    @SuppressWarnings("rawtypes")
    private void setupList() {
        // PendingMenuBuilder builds the same menu as buildPendingItems, with the team, site,
        // schedule and movement entries besides, and the customers waiting for approval; the
        // adapter opens those destinations in home.
        List<MenuItem2> items = PendingMenuBuilder.buildPendingMenu(this);
        // Customer entries are appended after the pending entries, so they appear below them; the
        // builder receives Bundle::new as a supplier of new, empty bundles.
        items.addAll(CustomerMenuBuilder.buildCustomerMenu(this, Bundle::new));
        // Create and set adapter to the list
        ReportItemAdapter adapter = new ReportItemAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Builds a list of pending items for performing necessary action like pending orders,
     * pending invoices etc.
     *
     * @return List of pending item
     */
    private List<ActivityMenuItem> buildPendingItems() {
        // Starts as the OrderListActivity imported from the akijFlour package. That class differs
        // from com.dalveno.generic.ui.order.OrderListActivity, which is named in full elsewhere in
        // this method. The secondary invoice entry keeps this class only when the selling price
        // permission is held.
        Class invoiceActivityClass = OrderListActivity.class;
        List<ActivityMenuItem> items = new ArrayList<>();
        // Read once and shared by the attendance, expense claim, TA DA, tour plan and leave
        // entries, which are all hidden when the user has no subordinates.
        boolean hasSubordinate = UserSession.hasSubordinate(this);
        // PROJECT
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.PROJECT)
                && PermissionChecker.hasPermission(this, Permission.VIEW_PROJECT)
                && PermissionChecker.hasPermission(this, Permission.APPROVE_PROJECT)) {
            // The project entry needs the module plus both view and approve permissions. Rather
            // than opening a screen directly, it launches HomeActivity with AS_MIDDLEWARE true and
            // a serialized MenuItem2 under MIDDLEWARE_BUNDLE. That inner item carries the site
            // list destination and its own bundle with TYPE 2.
            Bundle bundleForHomeActivity = new Bundle();
            bundleForHomeActivity.putInt("TYPE", 2);
            MenuItem2 middleware = new MenuItem2(R.string.project, R.drawable.ic_project_v2, R.id.dest_site_list, bundleForHomeActivity);
            Bundle bundleForPendingListActivity = new Bundle();
            bundleForPendingListActivity.putBoolean("AS_MIDDLEWARE", true);
            bundleForPendingListActivity.putSerializable("MIDDLEWARE_BUNDLE", middleware);
            items.add(new ActivityMenuItem(FeatureKey.PROJECT.getDisplayName(), R.drawable.ic_project_v2, HomeActivity.class, bundleForPendingListActivity));
        }
        // PRIMARY_ORDER_APPROVE
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.ORDER)) {
            // Primary and secondary order approval both depend only on order module access, so
            // they are added together or not at all; they share the ORDER_TYPE value and differ
            // only in IS_PRIMARY_ORDER.
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "PENDING_ORDER_HISTORY");
            bundle.putBoolean("IS_PRIMARY_ORDER", true);
            items.add(new ActivityMenuItem(
                    getResources().getString(R.string.order_option_distributor_order_approve),
                    R.drawable.ic_order_cart,
                    com.dalveno.generic.ui.order.OrderListActivity.class,
                    bundle));
        }
        // SECONDARY_ORDER_APPROVE
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "PENDING_ORDER_HISTORY");
            bundle.putBoolean("IS_PRIMARY_ORDER", false);
            Class activityClass;
            // With the selling price view permission the customer order entry opens the akijFlour
            // OrderListActivity; otherwise it opens the generic one.
            if (PermissionChecker.hasPermission(
                    this, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
                activityClass = OrderListActivity.class;
            } else {
                PermissionChecker.hasAnyPermission(
                        this,
                        Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                        Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                        Permission.SECONDARY_ORDER_OLD_VIEW_ORDER);
                activityClass = com.dalveno.generic.ui.order.OrderListActivity.class;
            }
            items.add(new ActivityMenuItem(
                    getResources().getString(R.string.order_option_customer_order_approve),
                    R.drawable.ic_order_cart,
                    activityClass,
                    bundle));
        }
        // PRIMARY_INVOICE_CREATE
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.INVOICE)) {
            // Invoice creation uses ORDER_TYPE ORDER_WAITING_FOR_INVOICE instead of the pending
            // history value. Primary and secondary entries are again split by IS_PRIMARY_ORDER and
            // depend only on invoice module access.
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "ORDER_WAITING_FOR_INVOICE");
            bundle.putBoolean("IS_PRIMARY_ORDER", true);
            items.add(new ActivityMenuItem(
                    getResources().getString(R.string.order_option_distributor_invoice_create),
                    R.drawable.ic_invoice,
                    com.dalveno.generic.ui.order.OrderListActivity.class,
                    bundle));
        }
        // SECONDARY_INVOICE_CREATE
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.INVOICE)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "ORDER_WAITING_FOR_INVOICE");
            bundle.putBoolean("IS_PRIMARY_ORDER", false);
            // Without the selling price view permission the secondary invoice entry switches to
            // the generic OrderListActivity; with it, invoiceActivityClass keeps its first
            // akijFlour class.
            if (!PermissionChecker.hasPermission(
                    this, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
                PermissionChecker.hasAnyPermission(
                        this,
                        Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                        Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER,
                        Permission.SECONDARY_ORDER_OLD_VIEW_ORDER);
                invoiceActivityClass = com.dalveno.generic.ui.order.OrderListActivity.class;
            }
            items.add(new ActivityMenuItem(
                    getResources().getString(R.string.order_option_customer_invoice_create),
                    R.drawable.ic_invoice,
                    invoiceActivityClass,
                    bundle));
        }
        // DELIVERY
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.DELIVERY)) {
            // Delivery, return and payment entries need only module access, each passing one
            // string extra, under TYPE, TYPE and PAYMENT_TYPE in turn.
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "DELIVERY_LIST_FROM_PENDING_MENU");
            items.add(new ActivityMenuItem(FeatureKey.DELIVERY.getDisplayName(), R.drawable.ic_delivery, DeliveryOptionActivity.class, bundle));
        }
        // PENDING RETURN
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.RETURN)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "PENDING_RETURN_LIST");
            items.add(new ActivityMenuItem(FeatureKey.RETURN.getDisplayName(), R.drawable.ic_return, ReturnOptionActivity.class, bundle));
        }
        // Payment
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.PAYMENT)) {
            Bundle bundle = new Bundle();
            bundle.putString("PAYMENT_TYPE", "PENDING_PAYMENT_HISTORY");
            items.add(new ActivityMenuItem(FeatureKey.PAYMENT.getDisplayName(), R.drawable.ic_payment_list, PaymentOptionActivity.class, bundle));
        }
        // USER_ATTENDANCE
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.USER_ATTENDANCE) && hasSubordinate) {
            // Attendance is the only team entry built without a bundle argument and without a call
            // to setForSubordinates.
            if (PermissionChecker.hasPermission(this, Permission.REPORT_VIEW_ATTENDED_USERS)) {
                items.add(new ActivityMenuItem(getResources().getString(R.string.report_menu_attendance),
                        R.drawable.ic_new_attendance_menu, AttendanceListActivity.class));

            }
        }
        // EXPENSE_CLAIM
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.EXPENSE_CLAIM) && hasSubordinate) {
            if (PermissionChecker.hasPermission(this, Permission.VIEW_EXPENSE_CLAIM)) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "FIELD_FORCE_PENDING_EXPENSE_CLAIM");
                ActivityMenuItem item = new ActivityMenuItem(getResources().getString(R.string.report_menu_expense_claim),
                        R.drawable.ic_expense_claim, ExpenseClaimMonthlyActivity.class, bundle);
                // Marks the entry as one for subordinates, as is also done for TA DA, tour plan
                // and leave. Each of these needs its own view permission besides module access and
                // hasSubordinate.
                item.setForSubordinates(true);
                items.add(item);
            }
        }
        // DAILY TA DA
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.DAILY_TA_DA) && hasSubordinate) {
            if (PermissionChecker.hasPermission(this, Permission.VIEW_DAILY_TA_DA_CLAIM)) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "FIELD_FORCE_PENDING_TA_DA");
                ActivityMenuItem item = new ActivityMenuItem(getResources().getString(R.string.dashboard_menu_ta_da),
                        R.drawable.ic_ta_da, TaDaListActivity.class, bundle);
                item.setForSubordinates(true);
                items.add(item);
            }
        }
        // TOUR PLAN
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.TOUR_PLAN) && hasSubordinate) {
            if (PermissionChecker.hasPermission(this, Permission.VIEW_TOUR_PLAN)) {
                // Tour plan opens ZaltaRoListActivity with no bundle argument, unlike the other
                // team entries that call setForSubordinates.
                ActivityMenuItem item = new ActivityMenuItem(getResources().getString(R.string.report_menu_tour_plan),
                        R.drawable.ic_tour_plan, ZaltaRoListActivity.class);
                item.setForSubordinates(true);
                items.add(item);
            }
        }
        // LEAVE
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.LEAVE) && hasSubordinate) {
            if (PermissionChecker.hasPermission(this, Permission.VIEW_LEAVE)) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "FIELD_FORCE_LEAVE_LIST");
                ActivityMenuItem item = new ActivityMenuItem(getResources().getString(R.string.dashboard_menu_leave),
                        R.drawable.ic_leave, LeaveListActivity.class, bundle);
                item.setForSubordinates(true);
                items.add(item);
            }
        }
        // VISIT
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.ENGAGEMENT)) {
            // Engagement and sample requisition need only module access; engagement passes the
            // string VISIT_TYPE, and requisition passes REQUISITION_HISTORY_FROM_PENDING as true.
            Bundle bundle = new Bundle();
            bundle.putString("VISIT_TYPE", "PENDING_VISIT_LIST");
            items.add(new ActivityMenuItem(
                    getString(R.string.engagement),
                    R.drawable.ic_visit,
                    EngagementOptionActivity.class,
                    bundle));
        }
        // Pending Sample Requisition
        if (ModulePermissionChecker.hasModuleAccess(this, FeatureKey.SAMPLE_REQUISITION)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("REQUISITION_HISTORY_FROM_PENDING", true);
            items.add(new ActivityMenuItem(FeatureKey.SAMPLE_REQUISITION.getDisplayName(), R.drawable.ic_stock_list, RequisitionOptionActivity.class, bundle));
        }
        // With no module access at all the list is empty, never null.
        return items;
    }

}
