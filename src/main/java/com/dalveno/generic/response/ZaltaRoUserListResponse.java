package com.dalveno.generic.response;

/**
 * Reply of the ZaltaRoUserList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ZaltaRoUserListResponse extends BaseResponse {
}
