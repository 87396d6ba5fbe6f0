package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * CustomerType record as the server sends and receives it; the field names are the JSON keys.
 */
public class CustomerTypeDTO implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
