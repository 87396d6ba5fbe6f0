package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.FridgeDto;

/**
 * Reply of the FridgeAvailabilityAndInfoBySerial call: the common envelope (see {@link BaseResponse}) with
 * the payload in data.
 */
public class FridgeAvailabilityAndInfoBySerialResponse extends BaseResponse {
    private FridgeDto data;

    public FridgeDto getData() {
        return data;
    }
}
