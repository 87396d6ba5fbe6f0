package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * DealerType record as the server sends and receives it; the field names are the JSON keys.
 */
public class DealerTypeDTO implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
