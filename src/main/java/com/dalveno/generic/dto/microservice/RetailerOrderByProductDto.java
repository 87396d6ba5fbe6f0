package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * RetailerOrderByProduct record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerOrderByProductDto implements Serializable {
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
