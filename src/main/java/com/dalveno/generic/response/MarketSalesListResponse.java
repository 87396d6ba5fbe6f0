package com.dalveno.generic.response;

/**
 * Reply of the MarketSalesList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class MarketSalesListResponse extends BaseResponse {
    private MarketSalesListResponseData data;

    public MarketSalesListResponseData getData() {
        return data;
    }
}
