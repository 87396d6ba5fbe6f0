package com.dalveno.generic.response;

/**
 * Reply of the CustomerDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class CustomerDetailsResponse extends BaseResponse {
    private CustomerDetailsResponseData data;

    public CustomerDetailsResponseData getData() {
        return data;
    }
}
