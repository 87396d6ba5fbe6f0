/*
 * Answers permission questions by reading boolean flags through PrefsHelper under each
 * permission's name, with false passed as the default, and stores those flags. Every check returns
 * false when no context is given.
 */
package app.core;

import android.content.Context;

import app.model.Permission;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

public class PermissionChecker {
    public static boolean hasPermission(Context context, Permission permission) {
        if (context == null)
            return false;
        if (permission == null) return false;
        return PrefsHelper.getBoolean2(context, permission.getName(), false);
    }

    /**
     * An empty argument list gives false, not true; the loop stops at the first permission not
     * granted, and a null entry counts as not granted.
     */
    public static boolean hasAllPermissions(Context context, Permission... permissions) {
        if (context == null)
            return false;

        if (permissions.length == 0)
            return false;

        for (Permission permission : permissions) {
            boolean hasPermission = hasPermission(context, permission);
            if (!hasPermission)
                return false;
        }
        return true;
    }

    /**
     * Stops at the first granted permission; an empty list gives false.
     */
    public static boolean hasAnyPermission(Context context, Permission... permissions) {
        if (context == null) return false;

        for (Permission permission : permissions) {
            boolean hasPermission = PrefsHelper.getBoolean2(context, permission.getName(), false);
            if (hasPermission)
                return true;
        }
        return false;
    }

    /**
     * Both permissions must be non-null because their names are read directly; the second flag is
     * read only if the first is false.
     */
    public static boolean hasEitherPermission(Context context, Permission permission1, Permission permission2) {
        if (context == null)
            return false;
        return PrefsHelper.getBoolean2(context, permission1.getName(), false)
                || PrefsHelper.getBoolean2(context, permission2.getName(), false);
    }

    public static void putPreference(Context context, String permissionName, Boolean status) {
        if (context == null || StringUtils2.isBlank(permissionName)) return;
        if (status == null) status = false;
        PrefsHelper.putBoolean(context, permissionName, status);
    }

}
