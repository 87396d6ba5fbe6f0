package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * MarketProductTargetAchievement record as the server sends and receives it; the field names are the JSON
 * keys.
 */
public class MarketProductTargetAchievementDto implements Serializable {
    private String productName;
    private Double target;
    private Double achievement;

    public String getProductName() {
        return productName;
    }

    public Double getTarget() {
        return target;
    }

    public Double getAchievement() {
        return achievement;
    }
}
