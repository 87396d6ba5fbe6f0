package com.dalveno.generic.response;

/**
 * Reply of the AttendanceCount call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class AttendanceCountResponse extends BaseResponse {
}
