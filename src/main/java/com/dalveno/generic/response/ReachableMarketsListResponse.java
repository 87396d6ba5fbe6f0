package com.dalveno.generic.response;

/**
 * Reply of the ReachableMarketsList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ReachableMarketsListResponse extends BaseResponse {
    private ReachableMarketsListResponseData data;

    public ReachableMarketsListResponseData getData() {
        return data;
    }
}
