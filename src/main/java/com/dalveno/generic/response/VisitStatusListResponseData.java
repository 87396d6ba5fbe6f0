/*
 * Carries the VisitStatusList reply's VisitStatusDTO entries; getContent returns the held list
 * reference, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitStatusDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link VisitStatusListResponse}.
 */
public class VisitStatusListResponseData implements Serializable {
    private List<VisitStatusDTO> content;

    public List<VisitStatusDTO> getContent() {
        return content;
    }
}
