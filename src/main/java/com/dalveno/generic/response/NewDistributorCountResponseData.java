/*
 * Carries one boxed distributor count.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link NewDistributorCountResponse}.
 */
public class NewDistributorCountResponseData implements Serializable {
    private Integer count;

    /**
     * Null when never set, so check before unboxing.
     */
    public Integer getCount() {
        return count;
    }
}
