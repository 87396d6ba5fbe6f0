/*
 * Carries the daily claims of a DailyTaDaClaimList reply in content; the list stays null when that
 * key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailyTaDaClaimDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DailyTaDaClaimListResponse}.
 */
public class DailyTaDaClaimListResponseData implements Serializable {
    private List<DailyTaDaClaimDTO> content;

    public List<DailyTaDaClaimDTO> getContent() {
        return content;
    }
}
