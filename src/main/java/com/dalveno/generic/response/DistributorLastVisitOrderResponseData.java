/*
 * Holds the last-visit order records from a distributor last-visit order reply in one content
 * list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorLastVisitOrderDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorLastVisitOrderResponse}.
 */
public class DistributorLastVisitOrderResponseData implements Serializable {
    private List<DistributorLastVisitOrderDto> content;

    /**
     * Gives back the stored list object itself, so changes made through it show in this payload.
     */
    public List<DistributorLastVisitOrderDto> getContent() {
        return content;
    }
}
