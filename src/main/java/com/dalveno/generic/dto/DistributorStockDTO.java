package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DistributorStock record as the server sends and receives it; the field names are the JSON keys.
 */
public class DistributorStockDTO implements Serializable {
    private ProductDTO product;
    private Double quantity;

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }
}
