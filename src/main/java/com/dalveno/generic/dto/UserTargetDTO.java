package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * UserTarget record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserTargetDTO implements Serializable {
    private Double primaryAchievedAmount;
    private Double primaryTargetAmount;
    private Double secondaryAchievedAmount;
    private Double secondaryTargetAmount;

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
