/*
 * Carries a single product record in the data block of ProductDetailsResponse.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link ProductDetailsResponse}.
 */
public class ProductDetailsResponseData implements Serializable {
    private ProductDTO product;

    /**
     * Returns null when no product was set.
     */
    public ProductDTO getProduct() {
        return product;
    }
}
