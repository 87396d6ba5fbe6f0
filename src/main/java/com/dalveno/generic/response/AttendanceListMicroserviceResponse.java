package com.dalveno.generic.response;

/**
 * Reply of the AttendanceListMicroservice call: the common envelope (see {@link BaseResponse})
 * with the attendance entries in data.content, in the shape of today's list.
 */
public class AttendanceListMicroserviceResponse extends BaseResponse {
    private TodayMyAttendanceListResponseData data;

    public TodayMyAttendanceListResponseData getData() {
        return data;
    }
}
