package com.dalveno.generic.response;

/**
 * Reply of the TodayMyAttendanceList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class TodayMyAttendanceListResponse extends BaseResponse {
}
