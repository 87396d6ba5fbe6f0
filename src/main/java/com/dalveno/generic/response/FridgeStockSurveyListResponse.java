package com.dalveno.generic.response;

/**
 * Reply of the FridgeStockSurveyList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class FridgeStockSurveyListResponse extends BaseResponse {
    private FridgeStockSurveyListResponseData data;

    public FridgeStockSurveyListResponseData getData() {
        return data;
    }
}
