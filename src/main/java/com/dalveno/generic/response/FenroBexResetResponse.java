package com.dalveno.generic.response;

/**
 * Reply of the FenroBexReset call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class FenroBexResetResponse extends BaseResponse {
    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }
}
