package com.dalveno.generic.response;

/**
 * Reply of the DailyShiftList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class DailyShiftListResponse extends BaseResponse {
}
