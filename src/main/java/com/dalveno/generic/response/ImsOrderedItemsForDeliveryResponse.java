package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.OrderedItemsForDeliveryInfoDto;

/**
 * Reply of the ImsOrderedItemsForDelivery call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class ImsOrderedItemsForDeliveryResponse extends BaseResponse {
    private OrderedItemsForDeliveryInfoDto data;

    public OrderedItemsForDeliveryInfoDto getData() {
        return data;
    }
}
