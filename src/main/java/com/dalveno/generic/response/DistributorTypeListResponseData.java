/*
 * Holds the distributor type records from a distributor type list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.DistributorTypeDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorTypeListResponse}.
 */
public class DistributorTypeListResponseData implements Serializable {
    /**
     * The element type is the DistributorTypeDto type from the microservice package.
     */
    private List<DistributorTypeDto> content;

    public List<DistributorTypeDto> getContent() {
        return content;
    }
}
