/*
 * Carries the SiteTypeList reply's ProjectTypeDto entries; getContent returns the held list
 * itself, null if content was never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.ProjectTypeDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link SiteTypeListResponse}.
 */
public class SiteTypeListResponseData implements Serializable {
    private List<ProjectTypeDto> content;

    public List<ProjectTypeDto> getContent() {
        return content;
    }
}
