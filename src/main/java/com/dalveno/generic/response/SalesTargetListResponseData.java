/*
 * Holds the SalesTargetDTO records that SalesTargetListResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SalesTargetDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link SalesTargetListResponse}.
 */
public class SalesTargetListResponseData implements Serializable {
    private List<SalesTargetDTO> content;

    /**
     * Returns the stored list itself, or null if content is absent.
     */
    public List<SalesTargetDTO> getContent() {
        return content;
    }
}
