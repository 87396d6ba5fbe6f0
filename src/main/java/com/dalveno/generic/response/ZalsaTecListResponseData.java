/*
 * Carries the ZalsaTecList reply's ZalsaTecDTO entries; getContent returns the held list
 * reference, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZalsaTecDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ZalsaTecListResponse}.
 */
public class ZalsaTecListResponseData implements Serializable {
    private List<ZalsaTecDTO> content;

    public List<ZalsaTecDTO> getContent() {
        return content;
    }
}
