package com.dalveno.generic.response;

/**
 * Reply of the OrderedRetailerCount call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class OrderedRetailerCountResponse extends BaseResponse {
    private OrderedRetailerCountResponseData data;

    public OrderedRetailerCountResponseData getData() {
        return data;
    }
}
