/*
 * Carries the ZaltaRoUserList reply's entries as ZaltaRoDTO, the type that ZaltaRoDetailsResponse
 * holds singly; null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZaltaRoDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link ZaltaRoUserListResponse}.
 */
public class ZaltaRoUserListResponseData implements Serializable {
    private List<ZaltaRoDTO> content;

    public List<ZaltaRoDTO> getContent() {
        return content;
    }
}
