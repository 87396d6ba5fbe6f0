/*
 * Carries the VelviRenAchievementFieldList reply's TargetAchievementFieldDto entries; getContent
 * returns the held list reference, null if never set.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.TargetAchievementFieldDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link VelviRenAchievementFieldListResponse}.
 */
public class VelviRenAchievementFieldListResponseData implements Serializable {
    private List<TargetAchievementFieldDto> content;

    public List<TargetAchievementFieldDto> getContent() {
        return content;
    }
}
