package com.dalveno.generic.response;

/**
 * Reply of the MarketProductTargetList call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class MarketProductTargetListResponse extends BaseResponse {
}
