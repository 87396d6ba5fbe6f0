/*
 * Carries the product stock entries of a CurrentStockOfProductsList reply in content; the list
 * stays null when that key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductStockDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link CurrentStockOfProductsListResponse}.
 */
public class CurrentStockOfProductsListResponseData implements Serializable {
    private List<ProductStockDTO> content;

    public List<ProductStockDTO> getContent() {
        return content;
    }
}
