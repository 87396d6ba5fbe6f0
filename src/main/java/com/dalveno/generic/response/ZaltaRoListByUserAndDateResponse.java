package com.dalveno.generic.response;

/**
 * Reply of the ZaltaRoListByUserAndDate call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class ZaltaRoListByUserAndDateResponse extends BaseResponse {
    private ZaltaRoListByUserAndDateResponseData data;

    public ZaltaRoListByUserAndDateResponseData getData() {
        return data;
    }
}
