package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * CampaignOffer record as the server sends and receives it; the field names are the JSON keys.
 */
public class CampaignOfferDTO implements Serializable {
    private Double amount;
    private ProductDTO product;
    private Double quantity;
    private String offerType;

    public Double getAmount() {
        return amount;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getOfferType() {
        return offerType;
    }
}
