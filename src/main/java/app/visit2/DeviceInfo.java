package app.visit2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about this device for request headers and for the device, location and log reports.
 * Every String is non-null and printable ASCII, as OkHttp requires for header values.
 */
public class DeviceInfo {

    /**
     * A separate preferences file, so PrefsHelper.clearAll at sign-out keeps the client id.
     */
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_CLIENT_UUID = "client_uuid";
    /** A value some emulators and old devices report for every device. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /** Manufacturer and model, e.g. "samsung SM-A505F"; the model alone when it names the maker. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
        String model = Build.MODEL == null ? "" : Build.MODEL.trim();
        String name;
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            name = model;
        } else {
            name = (manufacturer + " " + model).trim();
        }
        return ascii(name.isEmpty() ? "unknown" : name);
    }

    /** The Android release, e.g. "13". */
    public static String getOsVersion() {
        return ascii(Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
    }

    /**
     * Device name, build device code and API level, e.g. "samsung SM-A505F (a50, API 30)".
     */
    public static String getDeviceInfo() {
        return ascii(getDeviceName() + " (" + (Build.DEVICE == null ? "unknown" : Build.DEVICE)
                + ", API " + Build.VERSION.SDK_INT + ")");
    }

    /**
     * A random id created on first use and kept for the life of the installation; sent as the
     * client_uuid header.
     */
    public static synchronized String getClientUuid(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_CLIENT_UUID, null);
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * The device identifier sent where the server expects an IMEI. Apps can no longer read the
     * IMEI, so this is Settings.Secure.ANDROID_ID (stable per device, user and signing key), or
     * the client UUID when the device reports none.
     */
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
            // fall back to the client UUID
        }
        if (androidId == null || androidId.isEmpty() || BROKEN_ANDROID_ID.equals(androidId)) {
            return getClientUuid(context);
        }
        return ascii(androidId);
    }

    /**
     * Battery level and charging state from the sticky battery broadcast, e.g. "85%, charging" or
     * "40%, discharging"; "unknown" when it is not available.
     */
    public static String getBatteryStatus(Context context) {
        if (context == null) {
            return "unknown";
        }
        Intent battery;
        try {
            battery = context.getApplicationContext()
                    .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            battery = null;
        }
        if (battery == null) {
            return "unknown";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        String percent = (level >= 0 && scale > 0) ? Math.round(level * 100f / scale) + "%" : "unknown";
        String state;
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                state = "charging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                state = "full";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                state = "discharging";
                break;
            default:
                state = "unknown";
                break;
        }
        return percent + ", " + state;
    }

    /** True when the developer options are switched on. */
    public static boolean isDeveloperMode(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** True when the GPS location provider is switched on. */
    public static boolean isGpsEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Replaces anything outside printable ASCII with '?', so the value is a valid header. */
    private static String ascii(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            sb.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return sb.toString();
    }
}
