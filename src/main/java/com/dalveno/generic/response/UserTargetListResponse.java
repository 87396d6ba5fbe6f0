package com.dalveno.generic.response;

/**
 * Reply of the UserTargetList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class UserTargetListResponse extends BaseResponse {
}
