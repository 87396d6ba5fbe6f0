package com.dalveno.generic.response;

/**
 * Reply of the LastLocationList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class LastLocationListResponse extends BaseResponse {
}
