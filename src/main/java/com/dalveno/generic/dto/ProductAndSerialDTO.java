package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ProductAndSerial record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductAndSerialDTO implements Serializable {
    private String serial;
    private ProductDTO product;

    public String getSerial() {
        return serial;
    }

    public ProductDTO getProduct() {
        return product;
    }
}
