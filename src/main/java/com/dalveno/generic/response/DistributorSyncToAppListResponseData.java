/*
 * Holds the distributor records from a distributor sync-to-app list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.DistributorDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorSyncToAppListResponse}.
 */
public class DistributorSyncToAppListResponseData implements Serializable {
    /**
     * The element type is the DistributorDto type from the microservice package.
     */
    private List<DistributorDto> content;

    public List<DistributorDto> getContent() {
        return content;
    }
}
