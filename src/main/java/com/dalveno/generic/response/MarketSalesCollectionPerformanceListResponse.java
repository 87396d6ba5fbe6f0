package com.dalveno.generic.response;

/**
 * Reply of the MarketSalesCollectionPerformanceList call: the common envelope (see {@link BaseResponse}) with
 * the payload in data.
 */
public class MarketSalesCollectionPerformanceListResponse extends BaseResponse {
    private MarketSalesCollectionPerformanceListResponseData data;

    public MarketSalesCollectionPerformanceListResponseData getData() {
        return data;
    }
}
