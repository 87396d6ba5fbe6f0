/*
 * Holds the product sales-target records that ProductSalesTargetListResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductSalesTargetDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ProductSalesTargetListResponse}.
 */
public class ProductSalesTargetListResponseData implements Serializable {
    private List<ProductSalesTargetDTO> content;

    /**
     * Returns the stored list itself, not a copy, or null when content is absent.
     */
    public List<ProductSalesTargetDTO> getContent() {
        return content;
    }
}
