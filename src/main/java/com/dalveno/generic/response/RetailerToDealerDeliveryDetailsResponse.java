package com.dalveno.generic.response;

/**
 * Reply of the RetailerToDealerDeliveryDetails call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RetailerToDealerDeliveryDetailsResponse extends BaseResponse {
    private RetailerToDealerDeliveryDetailsResponseData data;

    public RetailerToDealerDeliveryDetailsResponseData getData() {
        return data;
    }
}
