package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * OrderVsDeliveryByUser record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrderVsDeliveryByUserDto implements Serializable {
    private String marketName;
    private Double orderAmount;
    private Double deliveryAmount;

    public String getMarketName() {
        return marketName;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public Double getDeliveryAmount() {
        return deliveryAmount;
    }
}
