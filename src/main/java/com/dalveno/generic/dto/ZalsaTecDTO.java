package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ZalsaTec record (a dealer's stock of one product) as the server sends and receives it; the field
 * names are the JSON keys.
 */
public class ZalsaTecDTO implements Serializable {
    private ProductDTO product;
    private Double quantity;

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }
}
