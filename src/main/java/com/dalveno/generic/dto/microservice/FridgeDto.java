package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Fridge record as the server sends and receives it; the field names are the JSON keys.
 */
public class FridgeDto implements Serializable {
    private String imageUrl;
    private Long id;
    private String serialNo;
    private String model;

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getId() {
        return id;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getModel() {
        return model;
    }
}
