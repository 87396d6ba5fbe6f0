package com.dalveno.generic.response;

/**
 * Reply of the UserMiscTargetList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class UserMiscTargetListResponse extends BaseResponse {
}
