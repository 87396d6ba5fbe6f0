package com.dalveno.generic.response;

/**
 * Reply of the GalriMexDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class GalriMexDetailsResponse extends BaseResponse {
    private GalriMexDetailsResponseData data;

    public GalriMexDetailsResponseData getData() {
        return data;
    }
}
