/*
 * Wraps a single amount-and-count record in its dto field, rather than a list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.OrderAmountAndCountDto;

import java.io.Serializable;

/**
 * Payload (data) of {@link OrderTotalOfDayResponse}.
 */
public class OrderTotalOfDayResponseData implements Serializable {
    private OrderAmountAndCountDto dto;

    /**
     * Returns null when dto was never set.
     */
    public OrderAmountAndCountDto getDto() {
        return dto;
    }
}
