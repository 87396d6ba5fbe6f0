package com.dalveno.generic.response;

/**
 * Reply of the SiteDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class SiteDetailsResponse extends BaseResponse {
    private SiteDetailsResponseData data;

    public SiteDetailsResponseData getData() {
        return data;
    }
}
