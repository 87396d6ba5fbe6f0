package com.dalveno.generic.response;

import com.dalveno.generic.dto.FenroBexDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link FenroBexDetailsResponse}.
 */
public class FenroBexDetailsResponseData implements Serializable {
    private FenroBexDTO fenroBex;

    public FenroBexDTO getFenroBex() {
        return fenroBex;
    }
}
