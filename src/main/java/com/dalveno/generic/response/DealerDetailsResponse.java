package com.dalveno.generic.response;

/**
 * Reply of the DealerDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class DealerDetailsResponse extends BaseResponse {
    private DealerDetailsResponseData data;

    public DealerDetailsResponseData getData() {
        return data;
    }
}
