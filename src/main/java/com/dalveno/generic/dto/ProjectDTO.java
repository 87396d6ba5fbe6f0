package com.dalveno.generic.dto;

/**
 * Project record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProjectDTO extends BaseEntityDTO {
    private String image;
    private Double latitude;
    private Double longitude;
    private String code;

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCode() {
        return code;
    }
}
