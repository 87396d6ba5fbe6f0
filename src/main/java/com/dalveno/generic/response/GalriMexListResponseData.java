/*
 * Holds the GalriMex records from the data block of a GalriMex list reply in one content list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.GalriMexDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link GalriMexListResponse}.
 */
public class GalriMexListResponseData implements Serializable {
    private List<GalriMexDTO> content;

    /**
     * Returns the field's own list, so changes to it affect this payload.
     */
    public List<GalriMexDTO> getContent() {
        return content;
    }
}
