package com.dalveno.generic.response;

/**
 * Reply of the MarketProductTargetAchievement call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class MarketProductTargetAchievementResponse extends BaseResponse {
    private MarketProductTargetAchievementResponseData data;

    public MarketProductTargetAchievementResponseData getData() {
        return data;
    }
}
