package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * MyCurrentSecRoutPlanWithCount record as the server sends and receives it; the field names are the JSON
 * keys.
 */
public class MyCurrentSecRoutPlanWithCountDto implements Serializable {
    private MarketModelDto market;
    private Integer retailerCount;

    public MarketModelDto getMarket() {
        return market;
    }

    public Integer getRetailerCount() {
        return retailerCount;
    }
}
