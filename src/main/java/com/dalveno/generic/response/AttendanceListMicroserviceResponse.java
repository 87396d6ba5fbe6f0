package com.dalveno.generic.response;

/**
 * Reply of the AttendanceListMicroservice call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class AttendanceListMicroserviceResponse extends BaseResponse {
}
