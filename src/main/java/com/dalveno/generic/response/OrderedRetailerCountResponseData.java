/*
 * Carries one boxed retailer count.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link OrderedRetailerCountResponse}.
 */
public class OrderedRetailerCountResponseData implements Serializable {
    private Integer count;

    /**
     * Null when never set, so check before unboxing.
     */
    public Integer getCount() {
        return count;
    }
}
