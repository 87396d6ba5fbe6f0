package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * RetailerOrderByBrand record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerOrderByBrandDto implements Serializable {
    private String brandName;
    private Double quantity;
    private Double orderAmount;

    public String getBrandName() {
        return brandName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }
}
