package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * OrderVsDeliveryByBrand record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrderVsDeliveryByBrandDto implements Serializable {
    private String brandName;
    private Double orderAmount;
    private Double deliveryAmount;

    public String getBrandName() {
        return brandName;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public Double getDeliveryAmount() {
        return deliveryAmount;
    }
}
