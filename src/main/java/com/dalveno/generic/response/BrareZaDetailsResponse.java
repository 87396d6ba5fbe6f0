package com.dalveno.generic.response;

/**
 * Reply of the BrareZaDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class BrareZaDetailsResponse extends BaseResponse {
    private BrareZaDetailsResponseData data;

    public BrareZaDetailsResponseData getData() {
        return data;
    }
}
