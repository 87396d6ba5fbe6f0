package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * TourPurposeList record as the server sends and receives it; the field names are the JSON keys.
 */
public class TourPurposeListDTO implements Serializable {
    private Long id;
    private String name;
    private Boolean active;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getActive() {
        return active;
    }
}
