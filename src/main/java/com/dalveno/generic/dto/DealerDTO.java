package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Dealer record as the server sends and receives it; the field names are the JSON keys.
 */
public class DealerDTO implements Serializable {
    private String name;
    private Long id;

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
