package com.dalveno.generic.response;

/**
 * Reply of the MovementList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class MovementListResponse extends BaseResponse {
    private MovementListResponseData data;

    public MovementListResponseData getData() {
        return data;
    }
}
