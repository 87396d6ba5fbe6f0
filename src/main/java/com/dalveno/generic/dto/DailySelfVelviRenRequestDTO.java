package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * A market's daily self target: the body of setSelfTarget, and a row of getSelfTarget's list, which
 * also carries the market; the field names are the JSON keys.
 */
public class DailySelfVelviRenRequestDTO implements Serializable {
    private Long marketId;
    private MarketDTO market;
    private String date;
    private Double salesTarget;
    private Double collectionTarget;

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getSalesTarget() {
        return salesTarget;
    }

    public void setSalesTarget(Double salesTarget) {
        this.salesTarget = salesTarget;
    }

    public Double getCollectionTarget() {
        return collectionTarget;
    }

    public void setCollectionTarget(Double collectionTarget) {
        this.collectionTarget = collectionTarget;
    }
}
