/*
 * Wraps the app's default SharedPreferences with typed getters and setters so callers need no
 * editor code. Most methods return the given default, or do nothing, when context is null.
 * Single-value writes and removals end with commit, which writes before returning, while clearAll
 * and removeKeys use apply, which returns at once and writes in the background. Customer and
 * distributor records are kept as Gson JSON strings and parsed back on read.
 */
package app.visit2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.google.gson.Gson;

import java.util.List;

public class PrefsHelper {
    /**
     * Returns defaultValue for a null context or an absent key. A key stored with another type
     * makes SharedPreferences throw ClassCastException; the same holds for the other typed getters
     * here.
     */
    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, defaultValue);
    }
    public static int getInt2(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        return sp.getInt(key, defaultValue);
    }
    public static long getLong2(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, defaultValue);
    }
    public static String getString2(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(key, defaultValue);
    }
    /**
     * Reads the key with an empty-string default and parses it with Gson. An absent key gives an
     * empty string, which Gson turns into null, so defaultValue is returned only for a null
     * context.
     */
    public static CustomerDTO getCustomer(Context context, String key, CustomerDTO defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sp.getString(key, "");
        return gson.fromJson(json, CustomerDTO.class);
    }
    /**
     * Same pattern as getCustomer: an absent key yields null, not defaultValue.
     */
    public static DistributorDTO getDistributor(Context context, String key, DistributorDTO defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sp.getString(key, "");
        return gson.fromJson(json, DistributorDTO.class);
    }
    /**
     * apply clears the in-memory values at once and writes to disk in the background, so reads
     * right after already see an empty store.
     */
    public static void clearAll(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().clear().apply();
    }
    public static void removeKey(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Removes all keys through one editor, so they disappear together with a single asynchronous
     * apply. It returns early for a null context or when StringUtils2.isEmpty reports the list
     * empty.
     */
    public static void removeKeys(Context context, List<String> keys) {
        if (context == null || StringUtils2.isEmpty(keys)) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * commit returns only after the removal is written; clearEngagement in EngagementHelper goes
     * through this method.
     */
    public static void removeKeySync(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Each put builds its own editor and commits right away, so a call on the main thread waits
     * for the disk write.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Only CustomerDTO and DistributorDTO values are stored, as Gson JSON. For any other value,
     * including null, commit runs with no change and the key keeps its old value.
     */
    public static void putApprove(Context context, String key, ApproveDTO value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        if (value instanceof CustomerDTO) {
            CustomerDTO obj = (CustomerDTO) value;
            editor.putString(key, gson.toJson(obj));
        } else if (value instanceof DistributorDTO) {
            DistributorDTO obj = (DistributorDTO) value;
            editor.putString(key, gson.toJson(obj));
        }
        editor.commit();
    }
}
