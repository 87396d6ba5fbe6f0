/*
 * Holds a single DrabeNor record from the data block of a DrabeNor details reply.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DrabeNorDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link DrabeNorDetailsResponse}.
 */
public class DrabeNorDetailsResponseData implements Serializable {
    private DrabeNorDTO drabeNorDTO;

    /**
     * Returns the drabeNorDTO field itself, with nothing added around it.
     */
    public DrabeNorDTO getDrabeNorDTO() {
        return drabeNorDTO;
    }
}
