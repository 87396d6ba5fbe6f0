/*
 * Wraps the single record of a BrareZaDetails reply under the key brareZa; null when that key is
 * missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.BrareZaDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link BrareZaDetailsResponse}.
 */
public class BrareZaDetailsResponseData implements Serializable {
    private BrareZaDTO brareZa;

    public BrareZaDTO getBrareZa() {
        return brareZa;
    }
}
