package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * RetailerOrderOfCollectorBySku record as the server sends and receives it; the field names are the JSON
 * keys.
 */
public class RetailerOrderOfCollectorBySkuDTO implements Serializable {
    private String productName;
    private Double quantity;
    private Double orderAmount;

    public String getProductName() {
        return productName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }
}
