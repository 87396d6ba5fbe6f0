package com.dalveno.generic.response;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;

/**
 * Reply of the FenroBexDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class FenroBexDetailsResponse extends BaseResponse {
    private FenroBexDetailsResponseData data;
    private FenroBexDto dto;

    public FenroBexDetailsResponseData getData() {
        return data;
    }

    public FenroBexDto getDto() {
        return dto;
    }
}
