package com.dalveno.generic.response;

/**
 * Reply of the OrderApprove call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class OrderApproveResponse extends BaseResponse {
    private OrderApproveResponseData data;

    public OrderApproveResponseData getData() {
        return data;
    }
}
