/*
 * Holds the project owner-type records that ProjectOwnerTypeListResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.ProjectOwnerTypeDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of {@link ProjectOwnerTypeListResponse}: the records in content.
 */
public class ProjectOwnerTypeListResponseData implements Serializable {
    private List<ProjectOwnerTypeDto> content;

    /**
     * Returns the stored list itself, not a copy, or null if unset.
     */
    public List<ProjectOwnerTypeDto> getContent() {
        return content;
    }
}
