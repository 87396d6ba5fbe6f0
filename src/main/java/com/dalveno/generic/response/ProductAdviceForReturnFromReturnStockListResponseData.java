/*
 * Read-only holder for the product rows advised for return from return stock; no setter here sets
 * content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ProductAdviceForReturnFromReturnStockListResponse}.
 */
public class ProductAdviceForReturnFromReturnStockListResponseData implements Serializable {
    private List<ProductDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<ProductDTO> getContent() {
        return content;
    }
}
