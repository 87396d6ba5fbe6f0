package com.dalveno.generic.response;

/**
 * Reply of the MarketFenroBexTargetAmountOfMonth call: the common envelope (see {@link BaseResponse}) with
 * the payload in data.
 */
public class MarketFenroBexTargetAmountOfMonthResponse extends BaseResponse {
    private MarketFenroBexTargetAmountOfMonthResponseData data;

    public MarketFenroBexTargetAmountOfMonthResponseData getData() {
        return data;
    }
}
