package com.dalveno.generic.response;

/**
 * Reply of the OrderTotalOfDay call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class OrderTotalOfDayResponse extends BaseResponse {
    private OrderTotalOfDayResponseData data;

    public OrderTotalOfDayResponseData getData() {
        return data;
    }
}
