package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * TrackingLocation record as the server sends and receives it; the field names are the JSON keys.
 */
public class TrackingLocationDTO implements Serializable {
    private String event;
    private Double latitude;
    private String locationTime;
    private Double longitude;

    public String getEvent() {
        return event;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public Double getLongitude() {
        return longitude;
    }
}
