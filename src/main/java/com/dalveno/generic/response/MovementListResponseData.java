/*
 * Read-only holder for the movement rows of one reply; no setter here sets content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MovementListDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link MovementListResponse}.
 */
public class MovementListResponseData implements Serializable {
    private List<MovementListDto> content;

    /**
     * Returns null when content was never set.
     */
    public List<MovementListDto> getContent() {
        return content;
    }
}
