package com.dalveno.generic.response;

/**
 * Reply of the DealerDeliveryList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class DealerDeliveryListResponse extends BaseResponse {
}
