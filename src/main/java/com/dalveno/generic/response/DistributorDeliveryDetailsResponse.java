package com.dalveno.generic.response;

/**
 * Reply of the DistributorDeliveryDetails call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class DistributorDeliveryDetailsResponse extends BaseResponse {
}
