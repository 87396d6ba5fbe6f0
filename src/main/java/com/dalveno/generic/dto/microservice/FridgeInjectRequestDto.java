package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the FridgeInject call; the field names are the JSON keys.
 */
public class FridgeInjectRequestDto implements Serializable {
    private Long id;
    private String image;

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
