package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ImsDetails record as the server sends and receives it; the field names are the JSON keys.
 */
public class ImsDetailsDTO implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }
}
