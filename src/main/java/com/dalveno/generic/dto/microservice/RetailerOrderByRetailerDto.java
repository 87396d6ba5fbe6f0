package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * RetailerOrderByRetailer record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerOrderByRetailerDto implements Serializable {
    private Long retailerId;
    private String retailerName;
    private Long orderCount;
    private Double orderAmount;

    public Long getRetailerId() {
        return retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public Long getOrderCount() {
        return orderCount;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }
}
