/*
 * Holds the most recent coordinates in static fields shared across the process, with accessors
 * that return null until a first location is stored.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LocationCache {

    public static LatLng lastLatLng;
    public static long lastUpdateTime;

    public static Double getLatitude() {
        return (lastLatLng == null ? null : lastLatLng.latitude);
    }

    public static LatLng getLatLng() {
        return (lastLatLng);
    }

    public static Double getLongitude() {
        return (lastLatLng == null ? null : lastLatLng.longitude);
    }

    /**
     * A null location is ignored, so the cached point and its timestamp both stay as they were.
     */
    public static void updateLocation(Location location) {
        if (location != null)
            setLastLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    public static void setLastLatLng(LatLng latLng) {
        LocationCache.lastLatLng = latLng;
        lastUpdateTime = System.currentTimeMillis();
    }

}
