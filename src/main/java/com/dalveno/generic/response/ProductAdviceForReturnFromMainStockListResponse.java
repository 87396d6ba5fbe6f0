package com.dalveno.generic.response;

/**
 * Reply of the ProductAdviceForReturnFromMainStockList call: the common envelope (see {@link BaseResponse})
 * with the payload in data.
 */
public class ProductAdviceForReturnFromMainStockListResponse extends BaseResponse {
    private ProductAdviceForReturnFromMainStockListResponseData data;

    public ProductAdviceForReturnFromMainStockListResponseData getData() {
        return data;
    }
}
