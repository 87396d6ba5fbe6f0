package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the MarketProductBrandTargetAchievement call; the field names are the JSON keys.
 */
public class MarketProductBrandTargetAchievementRequest implements Serializable {
    private Long marketId;
    private Integer month;
    private Integer year;

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
