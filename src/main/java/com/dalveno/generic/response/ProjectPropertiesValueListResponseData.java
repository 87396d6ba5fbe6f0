/*
 * Holds the project property-value records that ProjectPropertiesValueListResponse carries in
 * data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProjectPropertiesValueDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ProjectPropertiesValueListResponse}.
 */
public class ProjectPropertiesValueListResponseData implements Serializable {
    private List<ProjectPropertiesValueDTO> content;

    /**
     * Returns null when content was never set, so iterating the result unchecked throws
     * NullPointerException.
     */
    public List<ProjectPropertiesValueDTO> getContent() {
        return content;
    }
}
