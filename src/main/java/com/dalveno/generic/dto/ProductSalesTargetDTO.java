/*
 * Holds one product's sales figures in one market: a target and an achieved value, each as an
 * amount and a quantity, at a primary and a secondary level. The class has only getters, so its
 * own code never changes a figure, and each figure is a boxed Double that may be null.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ProductSalesTarget record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductSalesTargetDTO implements Serializable {
    private MarketDTO market;
    /**
     * Unboxing a null figure to double throws NullPointerException, so check each value before
     * arithmetic such as achieved divided by target, which also needs a nonzero target.
     */
    private Double primaryAchievedAmount;
    private Double primaryAchievedQuantity;
    private Double primaryTargetAmount;
    private Double primaryTargetQuantity;
    private ProductDTO product;
    private Double secondaryAchievedAmount;
    private Double secondaryAchievedQuantity;
    private Double secondaryTargetAmount;
    private Double secondaryTargetQuantity;

    public MarketDTO getMarket() {
        return market;
    }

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
