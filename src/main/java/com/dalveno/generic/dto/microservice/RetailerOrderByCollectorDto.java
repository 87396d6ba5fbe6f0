package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * RetailerOrderByCollector record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerOrderByCollectorDto implements Serializable {
    private Long userId;
    private String userName;
    private Long orderCount;
    private Double orderAmount;

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Long getOrderCount() {
        return orderCount;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }
}
