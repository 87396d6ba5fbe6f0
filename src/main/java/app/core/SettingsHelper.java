package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import app.visit2.PrefsHelper;

import com.dalveno.generic.dto.OrganizationSettingsDTO;

/**
 * Keeps the organization settings the server sends at sync, one preference per setting under a
 * common prefix, so that clear() drops exactly the settings and nothing else. FeatureFlags reads
 * them back by SettingKey.
 */
public class SettingsHelper {

    private static final String PREF_SETTING_PREFIX = "PREF_ORGANIZATION_SETTING_";

    private static String settingKey(String settingsName) {
        return PREF_SETTING_PREFIX + settingsName;
    }

    /**
     * Stores the value as text whatever its declared valueType ("true", "15", ...); the reader
     * decides how to parse it. A blank name is ignored, and a null value removes the setting.
     */
    public static void saveSetting(Context context, String settingsName, String settingsValue, String valueType) {
        if (context == null || settingsName == null || settingsName.trim().isEmpty()) {
            return;
        }
        PrefsHelper.putString(context, settingKey(settingsName.trim()), settingsValue);
    }

    /** Stores each setting of a list (the settings loaders' result); null entries are skipped. */
    public static void saveSettings(Context context, List<OrganizationSettingsDTO> settings) {
        for (OrganizationSettingsDTO setting : settings) {
            if (setting != null) {
                saveSetting(context, setting.getSettingsName(), setting.getSettingsValue(), setting.getValueType());
            }
        }
    }

    /**
     * Returns the stored text of a setting, or null when it was never sent.
     */
    public static String getSetting(Context context, String settingsName) {
        if (settingsName == null) {
            return null;
        }
        return PrefsHelper.getString2(context, settingKey(settingsName), null);
    }

    /**
     * Removes every stored setting; other preferences stay.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        List<String> keys = new ArrayList<>();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith(PREF_SETTING_PREFIX)) {
                keys.add(key);
            }
        }
        PrefsHelper.removeKeys(context, keys);
    }
}
