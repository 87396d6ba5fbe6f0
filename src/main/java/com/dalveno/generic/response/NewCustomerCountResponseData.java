/*
 * Carries one boxed customer count.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link NewCustomerCountResponse}.
 */
public class NewCustomerCountResponseData implements Serializable {
    private Integer count;

    /**
     * Null when never set, so check before unboxing.
     */
    public Integer getCount() {
        return count;
    }
}
