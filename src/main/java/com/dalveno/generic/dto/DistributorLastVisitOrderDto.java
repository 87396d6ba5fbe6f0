package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DistributorLastVisitOrder record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorLastVisitOrderDto implements Serializable {
    private Long partyId;
    private Double orderAmount;
    private String orderDate;
    private String visitDate;

    public Long getPartyId() {
        return partyId;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getVisitDate() {
        return visitDate;
    }
}
