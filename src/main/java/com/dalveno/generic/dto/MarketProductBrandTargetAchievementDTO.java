package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * MarketProductBrandTargetAchievement record as the server sends and receives it; the field names are the
 * JSON keys.
 */
public class MarketProductBrandTargetAchievementDTO implements Serializable {
    private String brandName;
    private Double target;
    private Double achievement;

    public String getBrandName() {
        return brandName;
    }

    public Double getTarget() {
        return target;
    }

    public Double getAchievement() {
        return achievement;
    }
}
