package com.dalveno.generic.response;

/**
 * Reply of the UserProductTargetList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class UserProductTargetListResponse extends BaseResponse {
    private UserProductTargetListResponseData data;

    public UserProductTargetListResponseData getData() {
        return data;
    }
}
