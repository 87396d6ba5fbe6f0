/*
 * Carries the VisitedRetailerCount reply's count as an Integer, so null and zero stay distinct.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link VisitedRetailerCountResponse}.
 */
public class VisitedRetailerCountResponseData implements Serializable {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
