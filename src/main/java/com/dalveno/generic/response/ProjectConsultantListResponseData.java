/*
 * Holds the project-consultant records that ProjectConsultantListResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.ProjectConsultantDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of {@link ProjectConsultantListResponse}: the records in content.
 */
public class ProjectConsultantListResponseData implements Serializable {
    private List<ProjectConsultantDto> content;

    /**
     * Returns the stored list itself, so changes made through it are seen by later calls.
     */
    public List<ProjectConsultantDto> getContent() {
        return content;
    }
}
