package com.dalveno.generic.response;

/**
 * Reply of the DistributorLastVisitOrder call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class DistributorLastVisitOrderResponse extends BaseResponse {
    private DistributorLastVisitOrderResponseData data;

    public DistributorLastVisitOrderResponseData getData() {
        return data;
    }
}
