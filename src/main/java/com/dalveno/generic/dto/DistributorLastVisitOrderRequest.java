package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the DistributorLastVisitOrder call; the field names are the JSON keys.
 */
public class DistributorLastVisitOrderRequest implements Serializable {
    private String guid;
    private Long marketId;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }
}
