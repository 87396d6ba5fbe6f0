package com.dalveno.generic.response;

/**
 * Reply of the Check call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class CheckResponse extends BaseResponse {
}
