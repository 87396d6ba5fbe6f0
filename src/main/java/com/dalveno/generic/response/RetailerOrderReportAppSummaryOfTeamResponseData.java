/*
 * Carries four summary values as boxed Double and Long fields, so each one can be null when it is
 * absent.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link RetailerOrderReportAppSummaryOfTeamResponse}.
 */
public class RetailerOrderReportAppSummaryOfTeamResponseData implements Serializable {
    private Double orderAmount;
    private Long orderFrom;
    private Double orderVolume;
    private Long visitCount;

    /**
     * Assigning a null result from this or any other getter here to a primitive double or long
     * throws NullPointerException.
     */
    public Double getOrderAmount() {
        return orderAmount;
    }

    public Long getOrderFrom() {
        return orderFrom;
    }

    public Double getOrderVolume() {
        return orderVolume;
    }

    public Long getVisitCount() {
        return visitCount;
    }
}
