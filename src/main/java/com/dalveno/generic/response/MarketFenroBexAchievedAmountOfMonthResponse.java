package com.dalveno.generic.response;

/**
 * Reply of the MarketFenroBexAchievedAmountOfMonth call: the common envelope (see {@link BaseResponse}) with
 * the payload in data.
 */
public class MarketFenroBexAchievedAmountOfMonthResponse extends BaseResponse {
    private MarketFenroBexAchievedAmountOfMonthResponseData data;

    public MarketFenroBexAchievedAmountOfMonthResponseData getData() {
        return data;
    }
}
