/*
 * Read-only holder for product-type target rows, with the same element type as the other misc
 * target payloads.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MiscSalesTargetAchievementDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link MiscSalesTargetProductTypeListResponse}.
 */
public class MiscSalesTargetProductTypeListResponseData implements Serializable {
    private List<MiscSalesTargetAchievementDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<MiscSalesTargetAchievementDTO> getContent() {
        return content;
    }
}
