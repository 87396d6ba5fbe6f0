/*
 * Carries the dealer types of a DealerTypeList reply in content; the list stays null when that key
 * is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerTypeDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DealerTypeListResponse}.
 */
public class DealerTypeListResponseData implements Serializable {
    private List<DealerTypeDTO> content;

    public List<DealerTypeDTO> getContent() {
        return content;
    }
}
