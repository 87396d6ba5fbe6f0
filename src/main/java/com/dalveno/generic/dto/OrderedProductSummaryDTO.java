package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * OrderedProductSummary record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrderedProductSummaryDTO implements Serializable {
    private ProductDTO product;
    private Double amount;
    private Double pack;
    private Double quantity;
    private Double unit;
    private Double volume;

    public ProductDTO getProduct() {
        return product;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getPack() {
        return pack;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getUnit() {
        return unit;
    }

    public Double getVolume() {
        return volume;
    }
}
