package com.dalveno.generic.response;

/**
 * Reply of the UserLeaveList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class UserLeaveListResponse extends BaseResponse {
    private UserLeaveListResponseData data;

    public UserLeaveListResponseData getData() {
        return data;
    }
}
