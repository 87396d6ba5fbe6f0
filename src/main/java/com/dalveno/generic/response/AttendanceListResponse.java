package com.dalveno.generic.response;

/**
 * Reply of the AttendanceList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class AttendanceListResponse extends BaseResponse {
}
