package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ProductImage record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductImageDTO implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
