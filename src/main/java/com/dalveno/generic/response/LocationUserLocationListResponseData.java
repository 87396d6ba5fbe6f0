/*
 * Holds the content list of a location-list reply, one tracking location record per entry.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrackingLocationDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link LocationUserLocationListResponse}.
 */
public class LocationUserLocationListResponseData implements Serializable {
    private List<TrackingLocationDTO> content;

    /**
     * Returns the held list itself, not a copy; it is null until the field is set.
     */
    public List<TrackingLocationDTO> getContent() {
        return content;
    }
}
