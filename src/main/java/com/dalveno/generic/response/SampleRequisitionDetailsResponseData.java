/*
 * Carries one SampleRequisitionDTO in the data block of SampleRequisitionDetailsResponse.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SampleRequisitionDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link SampleRequisitionDetailsResponse}.
 */
public class SampleRequisitionDetailsResponseData implements Serializable {
    private SampleRequisitionDTO sampleRequisition;

    /**
     * Returns the stored record itself, or null when no requisition was set.
     */
    public SampleRequisitionDTO getSampleRequisition() {
        return sampleRequisition;
    }
}
