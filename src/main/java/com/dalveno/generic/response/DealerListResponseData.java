/*
 * Carries the dealers of a DealerList reply in content; the list stays null when that key is
 * missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DealerListResponse}.
 */
public class DealerListResponseData implements Serializable {
    private List<DealerDTO> content;

    public List<DealerDTO> getContent() {
        return content;
    }
}
