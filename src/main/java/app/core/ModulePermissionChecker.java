/*
 * Reads and writes per-module access flags through PrefsHelper, keyed by the module's name.
 */
package app.core;

import android.content.Context;

import app.model.FeatureKey;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

public class ModulePermissionChecker {

    public static boolean hasModuleAccess(Context context, FeatureKey featureKey) {
        if (context == null) return false;
        return PrefsHelper.getBoolean2(context, featureKey.getName(), false);
    }

    /**
     * Calls with no context or a blank name are ignored; a null flag is stored as false.
     */
    public static void putPreference(Context context, String moduleName, Boolean hasModulePreference) {
        if (context == null || StringUtils2.isBlank(moduleName)) return;
        if (hasModulePreference == null) hasModulePreference = false;
        PrefsHelper.putBoolean(context, moduleName, hasModulePreference);
    }
}
