package com.dalveno.generic.response;

/**
 * Reply of the OrderProductSummaryList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class OrderProductSummaryListResponse extends BaseResponse {
    private OrderProductSummaryListResponseData data;

    public OrderProductSummaryListResponseData getData() {
        return data;
    }
}
