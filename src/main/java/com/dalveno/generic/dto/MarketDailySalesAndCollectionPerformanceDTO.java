package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * A market's sales and collection of a day against their targets, as the server sends it; the field
 * names are the JSON keys.
 */
public class MarketDailySalesAndCollectionPerformanceDTO implements Serializable {
    private MarketDTO market;
    private String date;
    private Double salesTarget;
    private Double salesAmount;
    private Double collectionTarget;
    private Double collectionAmount;

    public MarketDTO getMarket() {
        return market;
    }

    public String getDate() {
        return date;
    }

    public Double getSalesTarget() {
        return salesTarget;
    }

    public Double getSalesAmount() {
        return salesAmount;
    }

    public Double getCollectionTarget() {
        return collectionTarget;
    }

    public Double getCollectionAmount() {
        return collectionAmount;
    }
}
