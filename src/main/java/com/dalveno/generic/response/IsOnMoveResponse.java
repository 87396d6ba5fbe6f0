package com.dalveno.generic.response;

/**
 * Reply of the IsOnMove call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class IsOnMoveResponse extends BaseResponse {
    private IsOnMoveResponseData data;

    public IsOnMoveResponseData getData() {
        return data;
    }
}
