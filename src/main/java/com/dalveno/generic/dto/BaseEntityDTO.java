package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * A server record reduced to its id and display name; the named entities extend it.
 */
public class BaseEntityDTO implements Serializable {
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
