/*
 * Read-only holder for the sales and collection performance rows of one reply; no setter or
 * constructor here sets content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketDailySalesAndCollectionPerformanceDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link MarketSalesCollectionPerformanceListResponse}.
 */
public class MarketSalesCollectionPerformanceListResponseData implements Serializable {
    private List<MarketDailySalesAndCollectionPerformanceDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<MarketDailySalesAndCollectionPerformanceDTO> getContent() {
        return content;
    }
}
