package com.dalveno.generic.response;

/**
 * Reply of the SalesTargetList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class SalesTargetListResponse extends BaseResponse {
}
