package com.dalveno.generic.response;

/**
 * Reply of the DealerDeliveryDetails call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class DealerDeliveryDetailsResponse extends BaseResponse {
}
