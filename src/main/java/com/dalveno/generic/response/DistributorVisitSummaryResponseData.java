/*
 * Holds a single customer visit summary from the data block of a distributor visit summary reply.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerVisitSummaryDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DistributorVisitSummaryResponse}.
 */
public class DistributorVisitSummaryResponseData implements Serializable {
    /**
     * The type is a customer visit summary, although the payload belongs to a distributor reply.
     */
    private CustomerVisitSummaryDTO summary;

    public CustomerVisitSummaryDTO getSummary() {
        return summary;
    }
}
