/*
 * Pairs targets with achievements for one market and one product grouping, split into primary and
 * secondary, each measured both as an amount and as a quantity. The class has getters only, so its
 * fields get their values by means other than its own methods, such as reading the JSON the class
 * comment names.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * MiscSalesTargetAchievement record as the server sends and receives it; the field names are the JSON keys.
 */
public class MiscSalesTargetAchievementDTO implements Serializable {
    private String miscellaneousType;
    /**
     * With the fields below, eight Doubles form four target-and-achieved pairs: primary or
     * secondary, amount or quantity. No ratio or remainder is computed here, and any of them may
     * be null.
     */
    private Double primaryAchievedAmount;
    private Double primaryAchievedQuantity;
    private Double primaryTargetAmount;
    private Double primaryTargetQuantity;
    private Double secondaryAchievedAmount;
    private Double secondaryAchievedQuantity;
    private Double secondaryTargetAmount;
    private Double secondaryTargetQuantity;
    /**
     * The grouping is held as nested objects, unlike the flat id and name fields of ProductDTO.
     * productGroup is a plain BaseEntityDTO, while the other three have their own types.
     */
    private ProductBrandDTO productBrand;
    private BaseEntityDTO productGroup;
    private ProductLineDTO productLine;
    private ProductTypeDTO productType;
    private MarketDTO market;

    public String getMiscellaneousType() {
        return miscellaneousType;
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

    public MarketDTO getMarket() {
        return market;
    }
}
