/*
 * Holds the engagement records from a distributor engagement list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.EngagementDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorEngagementListResponse}.
 */
public class DistributorEngagementListResponseData implements Serializable {
    private List<EngagementDTO> content;

    /**
     * Returns the stored list itself, so a caller's edits change this payload too.
     */
    public List<EngagementDTO> getContent() {
        return content;
    }
}
