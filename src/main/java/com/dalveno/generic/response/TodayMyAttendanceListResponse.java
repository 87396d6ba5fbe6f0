package com.dalveno.generic.response;

/**
 * Reply of the TodayMyAttendanceList call: the common envelope (see {@link BaseResponse}) with the records in data.content.
 */
public class TodayMyAttendanceListResponse extends BaseResponse {
    private TodayMyAttendanceListResponseData data;

    public TodayMyAttendanceListResponseData getData() {
        return data;
    }
}
