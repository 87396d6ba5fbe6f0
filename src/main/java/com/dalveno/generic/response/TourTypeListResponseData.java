/*
 * Carries the TourTypeList reply's TourTypeDTO entries; getContent returns the stored list
 * reference, null if unset.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TourTypeDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link TourTypeListResponse}.
 */
public class TourTypeListResponseData implements Serializable {
    private List<TourTypeDTO> content;

    public List<TourTypeDTO> getContent() {
        return content;
    }
}
