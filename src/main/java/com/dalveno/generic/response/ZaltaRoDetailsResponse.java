package com.dalveno.generic.response;

/**
 * Reply of the ZaltaRoDetails call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ZaltaRoDetailsResponse extends BaseResponse {
}
