package com.dalveno.generic.response;

/**
 * Reply of the MarketWiseTargetAchievement call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class MarketWiseTargetAchievementResponse extends BaseResponse {
    private MarketWiseTargetAchievementResponseData data;

    public MarketWiseTargetAchievementResponseData getData() {
        return data;
    }
}
