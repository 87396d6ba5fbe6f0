package com.dalveno.generic.response;

/**
 * Reply of the DistributorReturnStockList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class DistributorReturnStockListResponse extends BaseResponse {
    private DistributorReturnStockListResponseData data;

    public DistributorReturnStockListResponseData getData() {
        return data;
    }
}
