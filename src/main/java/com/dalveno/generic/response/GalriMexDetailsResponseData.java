/*
 * Holds a single GalriMex record from the data block of a GalriMex details reply.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.GalriMexDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link GalriMexDetailsResponse}.
 */
public class GalriMexDetailsResponseData implements Serializable {
    private GalriMexDTO galriMex;

    /**
     * Returns the galriMex field itself, with nothing added around it.
     */
    public GalriMexDTO getGalriMex() {
        return galriMex;
    }
}
