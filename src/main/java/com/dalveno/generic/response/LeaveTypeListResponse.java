package com.dalveno.generic.response;

/**
 * Reply of the LeaveTypeList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class LeaveTypeListResponse extends BaseResponse {
}
