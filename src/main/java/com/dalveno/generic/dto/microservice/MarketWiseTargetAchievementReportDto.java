package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * MarketWiseTargetAchievementReport record as the server sends and receives it; the field names are the JSON
 * keys.
 */
public class MarketWiseTargetAchievementReportDto implements Serializable {
    private String marketName;
    private Double target;
    private Double achievement;

    public String getMarketName() {
        return marketName;
    }

    public Double getTarget() {
        return target;
    }

    public Double getAchievement() {
        return achievement;
    }
}
