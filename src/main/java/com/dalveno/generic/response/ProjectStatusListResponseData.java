/*
 * Holds the project-status records that ProjectStatusListResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.ProjectStatusDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ProjectStatusListResponse}.
 */
public class ProjectStatusListResponseData implements Serializable {
    private List<ProjectStatusDto> content;

    /**
     * Returns the stored list itself, or null if unset.
     */
    public List<ProjectStatusDto> getContent() {
        return content;
    }
}
