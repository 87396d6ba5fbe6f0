package com.dalveno.generic.response;

/**
 * Reply of the MarketList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class MarketListResponse extends BaseResponse {
}
