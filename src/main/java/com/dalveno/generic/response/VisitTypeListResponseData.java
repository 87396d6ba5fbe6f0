package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitTypeDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of {@link VisitTypeListResponse}: the records in content.
 */
public class VisitTypeListResponseData implements Serializable {
    private List<VisitTypeDTO> content;

    public List<VisitTypeDTO> getContent() {
        return content;
    }
}
