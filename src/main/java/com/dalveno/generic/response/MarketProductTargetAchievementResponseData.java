/*
 * Holds the per-product target and achievement records from the data block of a market product
 * reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MarketProductTargetAchievementDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link MarketProductTargetAchievementResponse}.
 */
public class MarketProductTargetAchievementResponseData implements Serializable {
    /**
     * The element type comes from the microservice package, unlike the DTO that the brand-level
     * payload uses.
     */
    private List<MarketProductTargetAchievementDto> content;

    public List<MarketProductTargetAchievementDto> getContent() {
        return content;
    }
}
