/*
 * Holds the RetailerToGalriMexDTO records of RetailerToGalriMexListResponse. The details payload
 * carries the same type singly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToGalriMexDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerToGalriMexListResponse}.
 */
public class RetailerToGalriMexListResponseData implements Serializable {
    private List<RetailerToGalriMexDTO> content;

    /**
     * Returns the stored list, or null.
     */
    public List<RetailerToGalriMexDTO> getContent() {
        return content;
    }
}
