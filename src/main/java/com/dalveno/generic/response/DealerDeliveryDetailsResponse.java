package com.dalveno.generic.response;

/**
 * Reply of the DealerDeliveryDetails call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DealerDeliveryDetailsResponse extends BaseResponse {
    private DealerDeliveryDetailsResponseData data;

    public DealerDeliveryDetailsResponseData getData() {
        return data;
    }
}
