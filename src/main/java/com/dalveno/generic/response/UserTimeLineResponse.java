package com.dalveno.generic.response;

/**
 * Reply of the UserTimeLine call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class UserTimeLineResponse extends BaseResponse {
}
