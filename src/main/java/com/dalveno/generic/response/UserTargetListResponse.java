package com.dalveno.generic.response;

/**
 * Reply of the UserTargetList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class UserTargetListResponse extends BaseResponse {
    private UserTargetListResponseData data;

    public UserTargetListResponseData getData() {
        return data;
    }
}
