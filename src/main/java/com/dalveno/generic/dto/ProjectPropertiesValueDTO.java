package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ProjectPropertiesValue record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProjectPropertiesValueDTO implements Serializable {
    private BaseEntityDTO projectProperties;
    private String name;
    private Long id;

    public BaseEntityDTO getProjectProperties() {
        return projectProperties;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }
}
