/*
 * Carries the VelviRenList reply's entries, typed as VelviRenAchievementDTO; getContent returns
 * the held list, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.VelviRenAchievementDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link VelviRenListResponse}.
 */
public class VelviRenListResponseData implements Serializable {
    private List<VelviRenAchievementDTO> content;

    public List<VelviRenAchievementDTO> getContent() {
        return content;
    }
}
