package com.dalveno.generic.response;

/**
 * Reply of the DistributorDeliveryList call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class DistributorDeliveryListResponse extends BaseResponse {
}
