package com.dalveno.generic.response;

/**
 * Reply of the PrimaryOrderDetails call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class PrimaryOrderDetailsResponse extends BaseResponse {
    private PrimaryOrderDetailsResponseData data;

    public PrimaryOrderDetailsResponseData getData() {
        return data;
    }
}
