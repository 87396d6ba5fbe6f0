/*
 * Holds the per-brand target and achievement records from the data block of a market product brand
 * reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketProductBrandTargetAchievementDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link MarketProductBrandTargetAchievementResponse}.
 */
public class MarketProductBrandTargetAchievementResponseData implements Serializable {
    private List<MarketProductBrandTargetAchievementDTO> content;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this payload.
     */
    public List<MarketProductBrandTargetAchievementDTO> getContent() {
        return content;
    }
}
