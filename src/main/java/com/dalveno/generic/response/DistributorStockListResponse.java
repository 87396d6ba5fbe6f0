package com.dalveno.generic.response;

/**
 * Reply of the DistributorStockList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DistributorStockListResponse extends BaseResponse {
    private DistributorStockListResponseData data;

    public DistributorStockListResponseData getData() {
        return data;
    }
}
