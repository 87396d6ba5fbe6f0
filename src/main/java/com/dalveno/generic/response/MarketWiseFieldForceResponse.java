package com.dalveno.generic.response;

/**
 * Reply of the MarketWiseFieldForce call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class MarketWiseFieldForceResponse extends BaseResponse {
}
