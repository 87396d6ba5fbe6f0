package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * SalesTarget record as the server sends and receives it; the field names are the JSON keys.
 */
public class SalesTargetDTO implements Serializable {
    private MarketDTO market;
    private Double primaryAchievedAmount;
    private Double primaryTargetAmount;
    private Double secondaryAchievedAmount;
    private Double secondaryTargetAmount;

    public MarketDTO getMarket() {
        return market;
    }

    public Double getPrimaryAchievedAmount() {
        return primaryAchievedAmount;
    }

    public Double getPrimaryTargetAmount() {
        return primaryTargetAmount;
    }

    public Double getSecondaryAchievedAmount() {
        return secondaryAchievedAmount;
    }

    public Double getSecondaryTargetAmount() {
        return secondaryTargetAmount;
    }
}
