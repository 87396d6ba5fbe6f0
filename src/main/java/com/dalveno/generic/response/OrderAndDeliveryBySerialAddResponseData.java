/*
 * Carries the id of the added order as a boxed long.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link OrderAndDeliveryBySerialAddResponse}.
 */
public class OrderAndDeliveryBySerialAddResponseData implements Serializable {
    private Long orderId;

    /**
     * Returns null when orderId was never set.
     */
    public Long getOrderId() {
        return orderId;
    }
}
