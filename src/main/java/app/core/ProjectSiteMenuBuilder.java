/*
 * Builds the action menu for one project site. Items are added in fixed order: view or update
 * location, engagement list, demand, add and list sample requisitions, and follow-ups. Each item
 * appears only when its site-state and permission checks pass, and carries a Bundle holding the
 * site, its coordinates or its ID. Some items navigate to a destination ID and others launch an
 * activity class, depending on the constructor used. A null context or a site without an ID gives
 * an empty list.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.engagement.EngagementListActivity;
import com.dalveno.generic.ui.requisition.SampleRequisitionAddActivity;
import com.dalveno.generic.ui.requisition.SampleRequisitionListActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;
import app.model.Permission;
import app.model.VisitType;
import app.model2.Site;
import app.visit2.StringUtils2;

public class ProjectSiteMenuBuilder {

    public static List<MenuItem2> getSiteMenuItems(Context context, Site site) {
        List<MenuItem2> menuItems = new ArrayList<>();

        if (context == null) {
            return menuItems;
        }

        // The ID check also proves the site is non-null, so every later call on site runs on a
        // real object.
        Long siteId = site != null ? site.getId() : null;
        if (siteId == null) {
            return menuItems;
        }

        // View and update location are mutually exclusive. A valid location offers the map with
        // directions, while an invalid one offers updating, and only to users with edit or
        // location-update permission. A site therefore never shows both.
        if (!StringUtils2.isInvalidLocation(site.getLatitude(), site.getLongitude())) {
            Bundle args = new Bundle();
            args.putDouble("LATITUDE", site.getLatitude());
            args.putDouble("LONGITUDE", site.getLongitude());
            args.putBoolean("SHOW_DIRECTION_AT_MAP", true);
            MenuItem2 menuItem = new MenuItem2(R.string.menu_site_view_location,
                    R.drawable.ic_location,
                    R.id.dest_map,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        if (StringUtils2.isInvalidLocation(site.getLatitude(), site.getLongitude())
                && (PermissionChecker.hasPermission(context, Permission.EDIT_PROJECT)
                || PermissionChecker.hasPermission(context, Permission.UPDATE_PROJECT_LOCATION))) {
            Bundle args = new Bundle();
            // The whole Site goes into the bundle through putSerializable, as in several items
            // below, so Site must remain Serializable.
            args.putSerializable("site", site);
            MenuItem2 menuItem = new MenuItem2(R.string.menu_site_update_location,
                    R.drawable.ic_location_new,
                    R.id.dest_site_update_location,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        // Engagement and demand appear only for approved sites. The sample-requisition and
        // follow-up items below depend on permissions alone.
        if (StringUtils2.isTrue(site.getApproved())
                && PermissionChecker.hasPermission(context, Permission.VIEW_PROJECT_ENGAGEMENT)) {
            Bundle args = new Bundle();
            args.putBoolean("IS_FOR_PROJECT", true);
            args.putString("VISIT_TYPE", "VISIT_HISTORY_FROM_PROJECT");
            // VISIT_FOR carries the VisitType's name string, not the enum itself.
            args.putString("VISIT_FOR", VisitType.VISIT_FOR_PROJECT.getName());
            args.putSerializable("site", site);
            MenuItem2 menuItem = new MenuItem2(context.getString(R.string.project_engagement_list),
                    R.drawable.ic_visit_list_new,
                    EngagementListActivity.class,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        if (StringUtils2.isTrue(site.getApproved())
                && PermissionChecker.hasPermission(context, Permission.VIEW_PROJECT_DEMAND)) {
            Bundle args = new Bundle();
            args.putSerializable("site", site);
            MenuItem2 menuItem = new MenuItem2(R.string.project_demand,
                    R.drawable.ic_demand,
                    R.id.dest_project_demand_manage,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        if (PermissionChecker.hasPermission(context,
                Permission.CREATE_SAMPLE_REQUISITION_FOR_PROJECT)) {
            Bundle args = new Bundle();
            // Add and list requisitions use the same icon and the same IS_FOR_PROJECT plus site
            // extras. They differ only in label and target activity.
            args.putBoolean("IS_FOR_PROJECT", true);
            args.putSerializable("site", site);
            MenuItem2 menuItem = new MenuItem2(context.getString(R.string.menu_sample_requisition_add),
                    R.drawable.ic_stock_new,
                    SampleRequisitionAddActivity.class,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        if (PermissionChecker.hasPermission(context,
                Permission.VIEW_SAMPLE_REQUISITIONS_FOR_PROJECT)) {
            Bundle args = new Bundle();
            args.putBoolean("IS_FOR_PROJECT", true);
            args.putSerializable("site", site);
            MenuItem2 menuItem = new MenuItem2(context.getString(R.string.menu_sample_requisition_list),
                    R.drawable.ic_stock_new,
                    SampleRequisitionListActivity.class,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        if (PermissionChecker.hasPermission(context,
                Permission.FOLLOW_UP_VIEW_NEXT_FOLLOW_UPS_FOR_PROJECT)) {
            Bundle args = new Bundle();
            // The follow-up item receives only the site ID, not the site. The value is unboxed
            // here, which the earlier null check permits.
            args.putLong("DETAILS_ID_KEY", siteId);
            MenuItem2 menuItem = new MenuItem2(R.string.menu_follow_up,
                    R.drawable.ic_calendar,
                    R.id.dest_follow_up,
                    args);
            menuItem.setEnabled(true);
            menuItems.add(menuItem);
        }

        return menuItems;
    }
}
