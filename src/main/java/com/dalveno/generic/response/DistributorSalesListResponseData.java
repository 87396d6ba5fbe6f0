/*
 * Holds the sales target records from a distributor sales list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorSalesTargetDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorSalesListResponse}.
 */
public class DistributorSalesListResponseData implements Serializable {
    /**
     * The element type is DistributorSalesTargetDTO, so each entry is a target record, not a bare
     * sale.
     */
    private List<DistributorSalesTargetDTO> content;

    public List<DistributorSalesTargetDTO> getContent() {
        return content;
    }
}
