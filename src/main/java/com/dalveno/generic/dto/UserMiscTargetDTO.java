/*
 * Carries one target-against-achievement row tagged by a miscType string, with brand, group, line
 * and type references and eight figures: target and achieved, each as amount and quantity, for
 * both primary and secondary. Every member is a getter, so values arrive only through
 * deserialization or reflection, and no arithmetic is done here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * UserMiscTarget record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserMiscTargetDTO implements Serializable {
    /**
     * Any of the four product references may be null; nothing here says which one applies.
     */
    private ProductBrandDTO productBrand;
    private BaseEntityDTO productGroup;
    private ProductLineDTO productLine;
    private ProductTypeDTO productType;
    private String miscType;
    /**
     * Achieved 45 over target 60 gives 0.75, but a null figure must be tested before unboxing and
     * a zero target yields Infinity or NaN.
     */
    private Double primaryAchievedAmount;
    private Double primaryAchievedQuantity;
    private Double primaryTargetAmount;
    private Double primaryTargetQuantity;
    private Double secondaryAchievedAmount;
    private Double secondaryAchievedQuantity;
    private Double secondaryTargetAmount;
    private Double secondaryTargetQuantity;

    public ProductBrandDTO getProductBrand() {
        return productBrand;
    }

    public BaseEntityDTO getProductGroup() {
        return productGroup;
    }

    public ProductLineDTO getProductLine() {
        return productLine;
    }

    public ProductTypeDTO getProductType() {
        return productType;
    }

    public String getMiscType() {
        return miscType;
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
