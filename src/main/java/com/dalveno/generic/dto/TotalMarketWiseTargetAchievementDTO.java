package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * TotalMarketWiseTargetAchievement record as the server sends and receives it; the field names are the JSON
 * keys.
 */
public class TotalMarketWiseTargetAchievementDTO implements Serializable {
    private Double achievement;
    private Double target;
    private Double rdt;

    public Double getAchievement() {
        return achievement;
    }

    public Double getTarget() {
        return target;
    }

    public Double getRdt() {
        return rdt;
    }
}
