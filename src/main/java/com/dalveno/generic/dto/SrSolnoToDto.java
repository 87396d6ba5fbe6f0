package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * SrSolnoTo record as the server sends and receives it; the field names are the JSON keys.
 */
public class SrSolnoToDto implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }
}
