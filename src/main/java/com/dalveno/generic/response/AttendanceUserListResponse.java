package com.dalveno.generic.response;

/**
 * Reply of the AttendanceUserList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class AttendanceUserListResponse extends BaseResponse {
}
