/*
 * Read-only holder for the market-wise target achievement rows of one reply; no setter here sets
 * content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link MarketWiseTargetAchievementResponse}.
 */
public class MarketWiseTargetAchievementResponseData implements Serializable {
    private List<MarketWiseTargetAchievementReportDto> content;

    /**
     * Returns null when content was never set.
     */
    public List<MarketWiseTargetAchievementReportDto> getContent() {
        return content;
    }
}
