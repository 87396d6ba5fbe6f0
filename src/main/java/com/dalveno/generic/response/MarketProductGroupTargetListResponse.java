package com.dalveno.generic.response;

/**
 * Reply of the MarketProductGroupTargetList call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class MarketProductGroupTargetListResponse extends BaseResponse {
}
