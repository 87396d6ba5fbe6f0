/*
 * Carries the self target entries in content; the owning reply holds this block under the key
 * success, not data, and exposes it through getSuccess.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DailySelfVelviRenRequestDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link DailyVelviRenGetSelfTargetListResponse}.
 */
public class DailyVelviRenGetSelfTargetListResponseData implements Serializable {
    private List<DailySelfVelviRenRequestDTO> content;

    public List<DailySelfVelviRenRequestDTO> getContent() {
        return content;
    }
}
