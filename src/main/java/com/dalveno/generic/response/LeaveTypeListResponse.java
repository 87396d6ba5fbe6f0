package com.dalveno.generic.response;

/**
 * Reply of the LeaveTypeList call: the common envelope (see {@link BaseResponse}) with the leave
 * types in data.
 */
public class LeaveTypeListResponse extends BaseResponse {
    private LeaveTypeListResponseData data;

    public LeaveTypeListResponseData getData() {
        return data;
    }
}
