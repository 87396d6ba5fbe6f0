package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * OrderVsDeliveryBySku record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrderVsDeliveryBySkuDto implements Serializable {
    private String productName;
    private Double orderQuantity;
    private Double deliveryQuantity;

    public String getProductName() {
        return productName;
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public Double getDeliveryQuantity() {
        return deliveryQuantity;
    }
}
