/*
 * Holds the DrabeNor records from the data block of a DrabeNor list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DrabeNorDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DrabeNorListResponse}.
 */
public class DrabeNorListResponseData implements Serializable {
    private List<DrabeNorDTO> content;

    /**
     * Returns the field's own list, so changes to it affect this payload.
     */
    public List<DrabeNorDTO> getContent() {
        return content;
    }
}
