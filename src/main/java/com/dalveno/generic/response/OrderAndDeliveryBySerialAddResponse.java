package com.dalveno.generic.response;

/**
 * Reply of the OrderAndDeliveryBySerialAdd call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class OrderAndDeliveryBySerialAddResponse extends BaseResponse {
    private OrderAndDeliveryBySerialAddResponseData data;

    public OrderAndDeliveryBySerialAddResponseData getData() {
        return data;
    }
}
