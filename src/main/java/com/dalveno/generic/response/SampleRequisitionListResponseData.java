/*
 * Holds the SampleRequisitionDTO records that SampleRequisitionListResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SampleRequisitionDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link SampleRequisitionListResponse}.
 */
public class SampleRequisitionListResponseData implements Serializable {
    private List<SampleRequisitionDTO> content;

    /**
     * Returns the stored list itself, not a copy, or null if unset.
     */
    public List<SampleRequisitionDTO> getContent() {
        return content;
    }
}
