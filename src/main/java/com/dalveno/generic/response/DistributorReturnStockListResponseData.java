/*
 * Holds the return stock records from a distributor return stock list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ReturnStockDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorReturnStockListResponse}.
 */
public class DistributorReturnStockListResponseData implements Serializable {
    private List<ReturnStockDTO> content;

    /**
     * Returns the same list the field holds, so callers share it with this payload.
     */
    public List<ReturnStockDTO> getContent() {
        return content;
    }
}
