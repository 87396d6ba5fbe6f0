/*
 * Carries a FenroBex details payload in two separate fields of two separate types, each read
 * through its own getter.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import java.io.Serializable;

/**
 * Payload (data) of {@link FenroBexDetailsResponse}.
 */
public class FenroBexDetailsResponseData implements Serializable {
    private FenroBexDTO fenroBex;
    /**
     * This is FenroBexDto, not FenroBexDTO; FenroBexDetailsResponse.getDto reads this field.
     */
    private FenroBexDto dto;

    public FenroBexDTO getFenroBex() {
        return fenroBex;
    }

    public FenroBexDto getDto() {
        return dto;
    }
}
