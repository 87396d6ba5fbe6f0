package com.dalveno.generic.response;

/**
 * Reply of the DrabeNorDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class DrabeNorDetailsResponse extends BaseResponse {
    private DrabeNorDetailsResponseData data;

    public DrabeNorDetailsResponseData getData() {
        return data;
    }
}
