package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * ProjectStatus record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProjectStatusDto implements Serializable {
    private Long id;
    private String name;
    private Boolean initialState;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getInitialState() {
        return initialState;
    }
}
