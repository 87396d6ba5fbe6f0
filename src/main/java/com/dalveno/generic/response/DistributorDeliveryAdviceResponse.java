package com.dalveno.generic.response;

/**
 * Reply of the DistributorDeliveryAdvice call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class DistributorDeliveryAdviceResponse extends BaseResponse {
}
