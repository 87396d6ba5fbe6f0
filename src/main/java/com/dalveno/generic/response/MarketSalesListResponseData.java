/*
 * Read-only holder for the sales rows of one reply; no setter here sets content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.targetAndAchievement.VelviRenDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link MarketSalesListResponse}.
 */
public class MarketSalesListResponseData implements Serializable {
    private List<VelviRenDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<VelviRenDTO> getContent() {
        return content;
    }
}
