package com.dalveno.generic.response;

/**
 * Reply of the AttendanceUserList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class AttendanceUserListResponse extends BaseResponse {
    private AttendanceUserListResponseData data;

    public AttendanceUserListResponseData getData() {
        return data;
    }
}
