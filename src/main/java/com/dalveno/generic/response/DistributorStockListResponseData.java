/*
 * Holds the stock records from a distributor stock list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorStockDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DistributorStockListResponse}.
 */
public class DistributorStockListResponseData implements Serializable {
    private List<DistributorStockDTO> content;

    /**
     * Returns the field's list reference itself, so edits made through it alter this payload.
     */
    public List<DistributorStockDTO> getContent() {
        return content;
    }
}
