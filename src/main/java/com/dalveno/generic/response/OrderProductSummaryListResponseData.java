/*
 * Read-only holder for the ordered product summary rows of one reply; no setter here sets content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderedProductSummaryDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link OrderProductSummaryListResponse}.
 */
public class OrderProductSummaryListResponseData implements Serializable {
    private List<OrderedProductSummaryDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<OrderedProductSummaryDTO> getContent() {
        return content;
    }
}
