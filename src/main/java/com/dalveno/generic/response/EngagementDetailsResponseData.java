/*
 * Holds a single engagement record from the data block of an engagement details reply.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.EngagementDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link EngagementDetailsResponse}.
 */
public class EngagementDetailsResponseData implements Serializable {
    /**
     * This is the same EngagementDTO type that the distributor engagement list uses.
     */
    private EngagementDTO engagement;

    public EngagementDTO getEngagement() {
        return engagement;
    }
}
