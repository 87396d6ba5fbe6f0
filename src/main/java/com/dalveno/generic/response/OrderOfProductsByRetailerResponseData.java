/*
 * Read-only holder for the per-product order amount rows of one retailer reply; no setter here
 * sets content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.OrderAmountOfProductByRetailerDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link OrderOfProductsByRetailerResponse}.
 */
public class OrderOfProductsByRetailerResponseData implements Serializable {
    private List<OrderAmountOfProductByRetailerDto> content;

    /**
     * Returns null when content was never set.
     */
    public List<OrderAmountOfProductByRetailerDto> getContent() {
        return content;
    }
}
