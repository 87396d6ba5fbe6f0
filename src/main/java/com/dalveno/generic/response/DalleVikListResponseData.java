/*
 * Carries the records of a DalleVikList reply in content; the list stays null when that key is
 * missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DalleVikDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DalleVikListResponse}.
 */
public class DalleVikListResponseData implements Serializable {
    private List<DalleVikDTO> content;

    public List<DalleVikDTO> getContent() {
        return content;
    }
}
