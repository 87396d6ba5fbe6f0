/*
 * Builds the body of a per-product target and achievement report request for one market, month and
 * year, with a report id and a digDown flag; all five fields are setter-only and stay null until
 * set.
 */
package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * Request body of the MarketWiseTargetAchievementReportOfProduct call; the field names are the JSON keys.
 */
public class MarketWiseTargetAchievementReportOfProductRequest implements Serializable {
    private Boolean digDown;
    private Long marketId;
    private Integer month;
    private Long reportId;
    private Integer year;

    public void setDigDown(Boolean digDown) {
        this.digDown = digDown;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
