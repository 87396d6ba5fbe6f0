package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Campaign record as the server sends and receives it; the field names are the JSON keys.
 */
public class CampaignDTO implements Serializable {
    private Double minAmount;
    private ProductDTO product;
    private Double quantity;
    private String conditionType;
    private CampaignOfferDTO offer;

    public Double getMinAmount() {
        return minAmount;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getConditionType() {
        return conditionType;
    }

    /** What the campaign gives when its condition is met. */
    public CampaignOfferDTO getOffer() {
        return offer;
    }
}
