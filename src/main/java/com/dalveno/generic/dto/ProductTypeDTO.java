package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ProductType record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductTypeDTO implements Serializable {
    private Long id;
    private String productTypeName;

    public Long getId() {
        return id;
    }

    public String getProductTypeName() {
        return productTypeName;
    }
}
