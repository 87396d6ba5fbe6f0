/*
 * Carries the TransportModeList reply's TransportModeDTO entries; getContent returns the held
 * list, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TransportModeDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link TransportModeListResponse}.
 */
public class TransportModeListResponseData implements Serializable {
    private List<TransportModeDTO> content;

    public List<TransportModeDTO> getContent() {
        return content;
    }
}
