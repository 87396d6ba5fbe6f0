package com.dalveno.generic.response;

/**
 * Reply of the ProductAdviceForReturnFromReturnStockList call: the common envelope (see {@link BaseResponse})
 * with the payload in data.
 */
public class ProductAdviceForReturnFromReturnStockListResponse extends BaseResponse {
    private ProductAdviceForReturnFromReturnStockListResponseData data;

    public ProductAdviceForReturnFromReturnStockListResponseData getData() {
        return data;
    }
}
