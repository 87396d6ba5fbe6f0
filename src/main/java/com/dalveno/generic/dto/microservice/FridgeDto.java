package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Fridge record as the server sends and receives it; the field names are the JSON keys.
 */
public class FridgeDto implements Serializable {
    private String imageUrl;
    private Long id;

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getId() {
        return id;
    }
}
