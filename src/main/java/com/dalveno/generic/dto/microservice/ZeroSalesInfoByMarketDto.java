package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * ZeroSalesInfoByMarket record as the server sends and receives it; the field names are the JSON keys.
 */
public class ZeroSalesInfoByMarketDto implements Serializable {
    private Long marketId;
    private String marketName;
    /** The market's retailers with no invoice in the asked range. */
    private Integer count;

    public Long getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public Integer getCount() {
        return count;
    }
}
