/*
 * Carries one boxed count, which the reply exposes through getPendingRetailerCountResponseData.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link PendingRetailerCountResponse}.
 */
public class PendingRetailerCountResponseData implements Serializable {
    private Integer count;

    /**
     * Null when never set, so check before unboxing.
     */
    public Integer getCount() {
        return count;
    }
}
