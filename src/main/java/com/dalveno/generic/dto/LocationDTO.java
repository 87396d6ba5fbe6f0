package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Location record as the server sends and receives it; the field names are the JSON keys.
 */
public class LocationDTO implements Serializable {
    private Double latitude;
    private Double longitude;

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
}
