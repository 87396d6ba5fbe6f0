/*
 * Builds the ordered list of dashboard menu entries the current user may open, using module checks
 * through ModulePermissionChecker and permission checks through PermissionChecker. buildMenuItems
 * walks a fixed sequence of blocks and appends one entry for each block whose checks pass, so the
 * list order is the order of the blocks. An entry either launches an activity class with a label
 * resolved from resources here, or carries a string resource and a destination id, sometimes with
 * a Bundle of arguments for the target screen.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.kpi.KpiActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.taDa.TaDaListActivity;
import com.dalveno.generic.ui.zaltaRo.ZaltaRoManageActivity;

import app.menu.MenuItem2;
import app.model.FeatureKey;
import app.model.Permission;

import java.util.ArrayList;
import java.util.List;

public class DashboardMenuBuilder {

    /**
     * Returns a new list on each call; nothing is cached, so permission changes show up the next
     * time it is called.
     */
    public static List<MenuItem2> buildMenuItems(Context context) {
        List<MenuItem2> items = new ArrayList<>();
        // A null context yields an empty list rather than null, since every check and string
        // lookup below needs the context.
        if (context == null) return items;

        // KPI — open native KPI screen when user can view monthly KPI
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.KPI)) {
            // KPI needs both the module and the monthly KPI permission; module access alone adds
            // nothing.
            if (PermissionChecker.hasPermission(context, Permission.REPORT_PERSON_WISE_MONTHLY_KPI)) {
                MenuItem2 kpiItem =
                        new MenuItem2(
                                context.getResources().getString(R.string.dashboard_menu_kpi),
                                R.drawable.ic_target,
                                KpiActivity.class);
                // setHighlighted(true) is called only on the KPI, work schedule, Tour Plan and
                // Training entries.
                kpiItem.setHighlighted(true);
                items.add(kpiItem);
            }
        }

        // My Work Schedules
        if (PermissionChecker.hasPermission(
                context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE)) {
            Bundle args = new Bundle();
            // Passed to the work schedule destination through the entry's arguments, so the key
            // must match what that screen reads.
            args.putBoolean("WORK_SCHEDULE_RESET_MONTH", true);
            MenuItem2 workScheduleCalendarItem =
                    new MenuItem2(
                            R.string.more_menu_my_work_schedules,
                            R.drawable.ic_calendar,
                            R.id.dest_work_schedule_calendar,
                            args);
            workScheduleCalendarItem.setHighlighted(true);
            items.add(workScheduleCalendarItem);
        }

        // Tour Plan
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.TOUR_PLAN)) {
            // Tour Plan, PJP and Monthly Route Plan all require the user to lack the work schedule
            // permission, so none of them appears alongside My Work Schedules. For example, a user
            // holding both WORK_SCHEDULE_VIEW_WORK_SCHEDULE and VIEW_TOUR_PLAN gets only the work
            // schedule entry.
            if (!PermissionChecker.hasPermission(
                            context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE)
                    && PermissionChecker.hasPermission(context, Permission.VIEW_TOUR_PLAN)) {
                MenuItem2 zaltaRoItem =
                        new MenuItem2(
                                context.getResources().getString(R.string.dashboard_menu_tour_plan),
                                R.drawable.ic_tour_plan,
                                ZaltaRoManageActivity.class);
                zaltaRoItem.setHighlighted(true);
                items.add(zaltaRoItem);
            }
        }

        // PJP Tour Plan
        if (!PermissionChecker.hasPermission(
                        context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE)
                && PermissionChecker.hasPermission(context, Permission.VIEW_PJP)) {
            // PJP has no module check, only the two permission conditions.
            items.add(
                    new MenuItem2(
                            R.string.navigation_pjp_monthly_tour_plan,
                            R.drawable.ic_pjp_tour_plan,
                            true,
                            R.id.dest_pjp_monthly_tour_plan));
        }

        // Monthly Route Plan
        if (!PermissionChecker.hasPermission(
                        context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE)
                && PermissionChecker.hasEitherPermission(
                        context,
                        Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN,
                        Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN)) {
            // Besides lacking the work schedule permission, the check passes both the day-wise and
            // the date-wise route plan permission to hasEitherPermission.
            items.add(
                    new MenuItem2(
                            R.string.navigation_monthly_route_plan,
                            R.drawable.ic_route_plan,
                            true,
                            R.id.dest_monthly_route_plan));
        }

        // Expense Claim
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.EXPENSE_CLAIM)) {
            // Expense Claim is gated by module access alone, with no permission check.
            Bundle args = new Bundle();
            args.putString("TYPE", "MY_EXPENSE_CLAIM");
            items.add(
                    new MenuItem2(
                            context.getResources()
                                    .getString(R.string.dashboard_menu_expense_claim),
                            R.drawable.ic_expense_claim,
                            ExpenseClaimMonthlyActivity.class,
                            args,
                            true));
        }

        // TA/DA
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.DAILY_TA_DA)) {
            // The DAILY_TA_DA module gates two entries, this one and Tour Allowance Claims further
            // down, each behind its own permission.
            if (PermissionChecker.hasPermission(context, Permission.VIEW_DAILY_TA_DA_CLAIM)) {
                Bundle args = new Bundle();
                args.putString("TYPE", "MY_TA_DA");
                items.add(
                        new MenuItem2(
                                context.getResources().getString(R.string.dashboard_menu_ta_da),
                                R.drawable.ic_ta_da,
                                TaDaListActivity.class,
                                args,
                                true));
            }
        }

        // TA Claim Request List
        if (PermissionChecker.hasPermission(context, Permission.VIEW_TA_CLAIM_REQUESTS)) {
            // Added on the permission alone, without a module check, and it reuses the TA/DA icon.
            items.add(
                    new MenuItem2(
                            R.string.navigation_ta_claim_request_list, R.drawable.ic_ta_da, true,
                            R.id.dest_ta_claim_request_list));
        }

        // Leave
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.LEAVE)) {
            // Either viewing or requesting leave is enough to show the leave list.
            if (PermissionChecker.hasPermission(context, Permission.VIEW_LEAVE)
                    || PermissionChecker.hasPermission(context, Permission.REQUEST_LEAVE)) {
                Bundle args = new Bundle();
                args.putString("TYPE", "MY_LEAVE_LIST");
                items.add(
                        new MenuItem2(
                                context.getResources().getString(R.string.dashboard_menu_leave),
                                R.drawable.ic_leave,
                                LeaveListActivity.class,
                                args,
                                true));
            }
        }

        // My Forecast
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.TARGET_ACHIEVEMENT)) {
            // Shown when the user may set either a sales or a collection target for their own
            // market.
            if (PermissionChecker.hasPermission(
                            context, Permission.SET_SELF_MARKET_RETAILER_SALES_TARGET)
                    || PermissionChecker.hasPermission(
                            context, Permission.SET_SELF_MARKET_RETAILER_COLLECTION_TARGET)) {
                items.add(
                        new MenuItem2(
                                R.string.user_market_target,
                                R.drawable.ic_self_target,
                                true,
                                R.id.dest_forecast_list));
            }
        }

        // Tour Allowance Claim List
        if (ModulePermissionChecker.hasModuleAccess(context, FeatureKey.DAILY_TA_DA)) {
            // Checks the same DAILY_TA_DA module as the TA/DA entry, so losing that module removes
            // both entries.
            if (PermissionChecker.hasPermission(context, Permission.VIEW_TOUR_ALLOWANCE_CLAIMS)) {
                items.add(
                        new MenuItem2(
                                R.string.navigation_tour_allowance_claim_list,
                                R.drawable.ic_tour_allowance_claim,
                                true,
                                R.id.dest_tour_allowance_claim_list));
            }
        }

        // Training
        if (PermissionChecker.hasPermission(context, Permission.VIEW_TRAINING)) {
            Bundle args = new Bundle();
            // Unlike the other entries, TYPE here is an int rather than a String, so the receiving
            // screen must read it with the matching getter.
            args.putInt("TYPE", 3);
            MenuItem2 trainingItem =
                    new MenuItem2(
                            R.string.menu_training,
                            R.drawable.ic_training_new,
                            R.id.dest_training_list,
                            args);
            trainingItem.setHighlighted(true);
            items.add(trainingItem);
        }

        // IMS (Daily Summary)
        if (PermissionChecker.hasAnyPermission(
                context,
                Permission.DAILY_SUMMARY_IMS_CREATE,
                Permission.DAILY_SUMMARY_IMS_VIEW,
                Permission.DAILY_SUMMARY_IMS_SUMMARY,
                Permission.APP_SUMMARY_OF_DAILY_SUMMARY_IMS_BY_SR,
                Permission.APP_SUMMARY_OF_DAILY_SUMMARY_IMS_BY_SKU)) {
            // Gated on hasAnyPermission over five IMS permissions, from create and view through
            // the per-SR and per-SKU summaries.
            items.add(
                    new MenuItem2(
                            R.string.navigation_ims,
                            R.drawable.ic_ims,
                            true,
                            R.id.dest_ims_tab_holder));
        }

        // The list may be empty when no block's checks pass.
        return items;
    }
}
