/*
 * Holds the return-reason records that ReturnReasonListResponse carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ReturnReasonDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ReturnReasonListResponse}.
 */
public class ReturnReasonListResponseData implements Serializable {
    private List<ReturnReasonDTO> content;

    /**
     * Returns the stored list itself, or null if content is absent.
     */
    public List<ReturnReasonDTO> getContent() {
        return content;
    }
}
