package com.dalveno.generic.response;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;

/**
 * Reply of the FenroBexDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class FenroBexDetailsResponse extends BaseResponse {
    private FenroBexDetailsResponseData data;

    public FenroBexDetailsResponseData getData() {
        return data;
    }

    /** The order as the gateway's details reply holds it (data.dto). */
    public FenroBexDto getDto() {
        return data == null ? null : data.getDto();
    }
}
