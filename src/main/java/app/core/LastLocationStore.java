/*
 * Saves one location point to a private SharedPreferences file and rebuilds it on demand, storing
 * coordinates as strings and accuracy as a float. Reading yields null until a save has stored both
 * coordinates, and each save overwrites the previous point.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.LocationPointDTO;

import app.visit2.DateUtils;

/**
 * Keeps the last known location in SharedPreferences.
 */
public final class LastLocationStore {

    private static final String PREF_NAME = "last_location_pref";

    public static LocationPointDTO.PointDTO getLastLocation(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lat = pref.getString("lat", null);
        String lng = pref.getString("lng", null);
        // Null when either coordinate was never saved; unparsable coordinate text also yields null
        // below rather than a partial point.
        if (lat == null || lng == null) return null;
        LocationPointDTO.PointDTO last = new LocationPointDTO.PointDTO();
        try {
            last.setLatitude(Double.parseDouble(lat));
            last.setLongitude(Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return null;
        }
        // Accuracy comes back as 0 if none was saved, and it was narrowed to float on save, so
        // precision beyond a float is lost.
        last.setAccuracy((double) pref.getFloat("accuracy", 0f));
        last.setAddress(pref.getString("address", null));
        last.setBatteryStatus(pref.getString("battery_status", null));
        // The time set is that of this read, not of the save; no timestamp is stored.
        last.setLocationTime(DateUtils.formatDateTime(System.currentTimeMillis()));
        return last;
    }

    public static void saveLastLocation(Context context, LocationPointDTO.PointDTO location) {
        // A null location leaves the stored point untouched.
        if (location == null) return;
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        pref.edit()
                .putString("lat", String.valueOf(location.getLatitude()))
                .putString("lng", String.valueOf(location.getLongitude()))
                .putFloat("accuracy", location.getAccuracy() == null ? 0f : location.getAccuracy().floatValue())
                .putString("address", location.getAddress())
                .putString("battery_status", location.getBatteryStatus())
                .apply();
    }
}
