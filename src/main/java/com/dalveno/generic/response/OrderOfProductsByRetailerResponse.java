package com.dalveno.generic.response;

/**
 * Reply of the OrderOfProductsByRetailer call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class OrderOfProductsByRetailerResponse extends BaseResponse {
    private OrderOfProductsByRetailerResponseData data;

    public OrderOfProductsByRetailerResponseData getData() {
        return data;
    }
}
