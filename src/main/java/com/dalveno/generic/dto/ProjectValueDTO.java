package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ProjectValue record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProjectValueDTO implements Serializable {
    private ProjectPropertiesValueDTO projectPropertiesValue;
    private Long id;

    public ProjectPropertiesValueDTO getProjectPropertiesValue() {
        return projectPropertiesValue;
    }

    public Long getId() {
        return id;
    }

    public void setProjectPropertiesValue(ProjectPropertiesValueDTO projectPropertiesValue) {
        this.projectPropertiesValue = projectPropertiesValue;
    }
}
