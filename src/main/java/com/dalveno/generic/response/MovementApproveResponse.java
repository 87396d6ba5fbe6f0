package com.dalveno.generic.response;

/**
 * Reply of the MovementApprove call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class MovementApproveResponse extends BaseResponse {
    private MovementApproveResponseData data;

    public MovementApproveResponseData getData() {
        return data;
    }
}
