/*
 * Carries one product's target and achieved amounts and quantities, primary and secondary, as
 * eight boxed figures next to the product record; all members are getters with no computation.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * UserProductTarget record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserProductTargetDTO implements Serializable {
    /**
     * Amount and quantity are separate: achieved quantity 30 over target quantity 40 gives 0.75
     * regardless of the amounts, and each figure may be null.
     */
    private Double primaryAchievedAmount;
    private Double primaryAchievedQuantity;
    private Double primaryTargetAmount;
    private Double primaryTargetQuantity;
    /**
     * Returned as the stored object itself, null when absent.
     */
    private ProductDTO product;
    private Double secondaryAchievedAmount;
    private Double secondaryAchievedQuantity;
    private Double secondaryTargetAmount;
    private Double secondaryTargetQuantity;

    public Double getPrimaryAchievedAmount() {
        return primaryAchievedAmount;
    }

    public Double getPrimaryAchievedQuantity() {
        return primaryAchievedQuantity;
    }

    public Double getPrimaryTargetAmount() {
        return primaryTargetAmount;
    }

    public Double getPrimaryTargetQuantity() {
        return primaryTargetQuantity;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getSecondaryAchievedAmount() {
        return secondaryAchievedAmount;
    }

    public Double getSecondaryAchievedQuantity() {
        return secondaryAchievedQuantity;
    }

    public Double getSecondaryTargetAmount() {
        return secondaryTargetAmount;
    }

    public Double getSecondaryTargetQuantity() {
        return secondaryTargetQuantity;
    }
}
