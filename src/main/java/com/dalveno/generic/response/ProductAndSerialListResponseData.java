/*
 * Holds the product-and-serial records read from the content key of a reply's data block.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductAndSerialDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ProductAndSerialListResponse}.
 */
public class ProductAndSerialListResponseData implements Serializable {
    private List<ProductAndSerialDTO> content;

    /**
     * Returns the stored list itself, not a copy, or null if content was never set.
     */
    public List<ProductAndSerialDTO> getContent() {
        return content;
    }
}
