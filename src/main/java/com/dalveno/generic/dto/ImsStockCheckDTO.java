package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ImsStockCheck record as the server sends and receives it; the field names are the JSON keys.
 */
public class ImsStockCheckDTO implements Serializable {
    private Long productId;
    private Double stockQuantity;

    public Long getProductId() {
        return productId;
    }

    public Double getStockQuantity() {
        return stockQuantity;
    }
}
