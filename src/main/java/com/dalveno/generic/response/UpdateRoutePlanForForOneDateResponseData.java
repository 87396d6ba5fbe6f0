/*
 * Carries the id returned by the UpdateRoutePlanForForOneDate call; it is a Long, so it can be
 * null.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link UpdateRoutePlanForForOneDateResponse}.
 */
public class UpdateRoutePlanForForOneDateResponseData implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }
}
