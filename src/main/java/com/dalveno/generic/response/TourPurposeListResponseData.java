/*
 * Carries the TourPurposeList reply's TourPurposeListDTO entries; getContent returns the held
 * list, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TourPurposeListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link TourPurposeListResponse}.
 */
public class TourPurposeListResponseData implements Serializable {
    private List<TourPurposeListDTO> content;

    public List<TourPurposeListDTO> getContent() {
        return content;
    }
}
