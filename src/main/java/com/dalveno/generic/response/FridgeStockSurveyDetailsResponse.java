package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.FridgeStockSurveyDetailsDto;

/**
 * Reply of the FridgeStockSurveyDetails call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class FridgeStockSurveyDetailsResponse extends BaseResponse {
    private FridgeStockSurveyDetailsDto data;

    public FridgeStockSurveyDetailsDto getData() {
        return data;
    }
}
