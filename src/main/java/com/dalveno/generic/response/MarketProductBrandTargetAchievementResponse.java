package com.dalveno.generic.response;

/**
 * Reply of the MarketProductBrandTargetAchievement call: the common envelope (see {@link BaseResponse}) with
 * the payload in data.
 */
public class MarketProductBrandTargetAchievementResponse extends BaseResponse {
    private MarketProductBrandTargetAchievementResponseData data;

    public MarketProductBrandTargetAchievementResponseData getData() {
        return data;
    }
}
