package com.dalveno.generic.response;

/**
 * Reply of the DistributorDalleVikDetails call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class DistributorDalleVikDetailsResponse extends BaseResponse {
    private DistributorDalleVikDetailsResponseData data;

    public DistributorDalleVikDetailsResponseData getData() {
        return data;
    }
}
