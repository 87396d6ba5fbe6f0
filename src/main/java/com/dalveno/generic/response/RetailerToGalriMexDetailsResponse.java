package com.dalveno.generic.response;

/**
 * Reply of the RetailerToGalriMexDetails call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RetailerToGalriMexDetailsResponse extends BaseResponse {
    private RetailerToGalriMexDetailsResponseData data;

    public RetailerToGalriMexDetailsResponseData getData() {
        return data;
    }
}
