/*
 * Two boolean preference flags, for notification and update, each read with false as the fallback
 * when never set.
 */
package app.core;

import android.content.Context;

import app.visit2.PrefsHelper;

public class FlagPrefs {

    /**
     * Unlike the keys in AppPrefs, these names have no PREF_ prefix; the stored names are
     * HAS_NOTIFICATION and HAS_UPDATE.
     */
    private static final String PREF_HAS_NOTIFICATION =("HAS_NOTIFICATION");
    private static final String PREF_HAS_UPDATE = "HAS_UPDATE";

    public static void setNotification(Context context, boolean value) {
        PrefsHelper.putBoolean(context, PREF_HAS_NOTIFICATION, value);
    }

    public static boolean hasNotification(Context context) {
        return PrefsHelper.getBoolean2(context, PREF_HAS_NOTIFICATION, false);
    }

    public static void setUpdate(Context context, boolean value) {
        PrefsHelper.putBoolean(context, PREF_HAS_UPDATE, value);
    }

    public static boolean hasUpdate(Context context) {
        return PrefsHelper.getBoolean2(context, PREF_HAS_UPDATE, false);
    }

}
