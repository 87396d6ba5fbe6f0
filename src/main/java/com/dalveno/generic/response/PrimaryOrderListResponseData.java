/*
 * Read-only holder for primary order rows, with the same element type as the details payload.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrimaryOrderDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link PrimaryOrderListResponse}.
 */
public class PrimaryOrderListResponseData implements Serializable {
    private List<PrimaryOrderDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<PrimaryOrderDTO> getContent() {
        return content;
    }
}
