package com.dalveno.generic.response;

/**
 * Reply of the UserMiscTargetList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class UserMiscTargetListResponse extends BaseResponse {
    private UserMiscTargetListResponseData data;

    public UserMiscTargetListResponseData getData() {
        return data;
    }
}
