package com.dalveno.generic.response;

import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;

/**
 * Reply of the TotalMarketWiseTargetAchievement call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class TotalMarketWiseTargetAchievementResponse extends BaseResponse {
    private TotalMarketWiseTargetAchievementDTO data;

    public TotalMarketWiseTargetAchievementDTO getData() {
        return data;
    }
}
