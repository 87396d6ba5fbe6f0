/*
 * Holds the product-line records that ProductLineListResponse carries in data, under the key
 * content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.ProductLineDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ProductLineListResponse}.
 */
public class ProductLineListResponseData implements Serializable {
    private List<ProductLineDto> content;

    /**
     * Returns null if content was never set, so iterating the result unchecked throws
     * NullPointerException.
     */
    public List<ProductLineDto> getContent() {
        return content;
    }
}
