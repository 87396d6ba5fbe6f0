/*
 * Carries one boxed planned retailer count.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link PlannedRetailerCountResponse}.
 */
public class PlannedRetailerCountResponseData implements Serializable {
    private Integer count;

    /**
     * Null when never set, so check before unboxing.
     */
    public Integer getCount() {
        return count;
    }
}
