package com.dalveno.generic.response;

/**
 * Reply of the DealerDeliveryAdvice call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class DealerDeliveryAdviceResponse extends BaseResponse {
}
