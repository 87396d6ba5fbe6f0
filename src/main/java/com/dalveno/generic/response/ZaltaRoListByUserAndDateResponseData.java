/*
 * Carries the ZaltaRoListByUserAndDate reply's ZaltaRoDetailDTO entries; getContent returns the
 * held list reference, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ZaltaRoListByUserAndDateResponse}.
 */
public class ZaltaRoListByUserAndDateResponseData implements Serializable {
    private List<ZaltaRoDetailDTO> content;

    public List<ZaltaRoDetailDTO> getContent() {
        return content;
    }
}
