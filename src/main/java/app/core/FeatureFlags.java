package app.core;

import android.content.Context;

import app.model.SettingKey;

/**
 * Reads the organization settings stored by SettingsHelper at sync. A boolean setting is on when
 * its stored text is "true" (any case); a setting the server never sent reads as the default.
 */
public class FeatureFlags {

    private static String getValue(Context context, SettingKey key) {
        if (context == null || key == null) {
            return null;
        }
        String value = SettingsHelper.getSetting(context, key.getName());
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.isEmpty() ? null : value;
    }

    public static boolean isEnabled(Context context, SettingKey key) {
        return isEnabled(context, key, false);
    }

    /**
     * defaultValue is returned only when the setting is absent or blank.
     */
    public static boolean isEnabled(Context context, SettingKey key, boolean defaultValue) {
        String value = getValue(context, key);
        if (value == null) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value);
    }

    /**
     * Same as isEnabled; the order screens call it under this name.
     */
    public static boolean getBooleanValueForInternal(Context context, SettingKey key) {
        return isEnabled(context, key);
    }

    /**
     * Same as isEnabled; the order view model calls it under this name.
     */
    public static boolean isSettingEnabled(Context context, SettingKey key) {
        return isEnabled(context, key);
    }

    /**
     * A numeric setting as Integer, or null when absent or not a number. A decimal value such as
     * "50.0" is truncated to 50.
     */
    public static Integer getInt(Context context, SettingKey key) {
        String value = getValue(context, key);
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /**
     * A numeric setting as long, or 0 when absent or not a whole number.
     */
    public static long getLong(Context context, SettingKey key) {
        String value = getValue(context, key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
