package com.dalveno.generic.response;

/**
 * Reply of the ProductSerialInfoDistributorMainStockList call: the common envelope (see {@link BaseResponse})
 * with the payload in data.
 */
public class ProductSerialInfoDistributorMainStockListResponse extends BaseResponse {
    private ProductSerialInfoDistributorMainStockListResponseData data;

    public ProductSerialInfoDistributorMainStockListResponseData getData() {
        return data;
    }
}
