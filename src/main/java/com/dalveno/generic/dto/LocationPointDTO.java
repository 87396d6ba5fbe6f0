/*
 * Holds a list of located readings. Each PointDTO carries a position with its accuracy, an id, the
 * device it came from, an address, a battery status and a time. All values are boxed or reference
 * types behind plain accessors, so any of them may be null, and none is checked against or derived
 * from another.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * LocationPoint record as the server sends and receives it; the field names are the JSON keys.
 */
public class LocationPointDTO implements Serializable {
    /**
     * May be null when never set. The setter stores the given list itself, so later changes the
     * caller makes to that list show here too.
     */
    private List<PointDTO> points;

    public List<PointDTO> getPoints() {
        return points;
    }

    public void setPoints(List<PointDTO> points) {
        this.points = points;
    }

    /**
     * Point entry of {@link LocationPointDTO}; the field names are the JSON keys.
     */
    public static class PointDTO implements Serializable {
        /**
         * Kept as separate Doubles. Nothing here checks their range or requires both, so a point
         * may hold one without the other.
         */
        private Double latitude;
        private Double longitude;
        private Long id;
        private String deviceName;
        private String imei;
        private Double accuracy;
        private String address;
        private String batteryStatus;
        /**
         * Held as text; this class neither parses it nor orders points by it.
         */
        private String locationTime;

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public Double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(Double accuracy) {
            this.accuracy = accuracy;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBatteryStatus() {
            return batteryStatus;
        }

        public void setBatteryStatus(String batteryStatus) {
            this.batteryStatus = batteryStatus;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(String locationTime) {
            this.locationTime = locationTime;
        }
    }
}
